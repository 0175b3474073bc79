package app.ui.tasks;

/**
 * What a tile shows: a short text (TextItem) or an icon (IconItem).
 */
public abstract class UiItem {
}
