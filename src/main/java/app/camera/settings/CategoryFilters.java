/*
 * Filters settings rows by category and detail level: entriesFor keeps the rows of one category
 * that shownAt accepts, and categoriesFor runs entriesFor once per category, so a tab appears only
 * when at least one of its rows would show.
 */
package app.camera.settings;

import java.util.ArrayList;
import java.util.List;

/** Picks the settings rows and categories shown at a detail level. */
public final class CategoryFilters {
    private CategoryFilters() {
    }

    private static boolean shownAt(SettingItem item, SettingLevel level) {
        // ADVANCED shows rows of both levels, GENERAL only GENERAL rows; the visible function runs
        // only after the level test passes, on every call, so its answer can change between calls.
        return (level == SettingLevel.ADVANCED || item.level == SettingLevel.GENERAL) && (Boolean) item.visible.invoke();
    }

    public static List<SettingItem> entriesFor(List<SettingItem> items, CaptureMode category, SettingLevel level) {
        ArrayList<SettingItem> result = new ArrayList<>();
        for (SettingItem item : items) {
            if (item.category == category && shownAt(item, level)) {
                result.add(item);
            }
        }
        return result;
    }

    public static ArrayList<CaptureMode> categoriesFor(List<SettingItem> items, SettingLevel level) {
        ArrayList<CaptureMode> result = new ArrayList<>();
        // The result follows CaptureMode declaration order, whatever order the items come in.
        for (CaptureMode category : CaptureMode.values()) {
            if (!entriesFor(items, category, level).isEmpty()) {
                result.add(category);
            }
        }
        return result;
    }
}
