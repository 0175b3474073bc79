/*
 * UiItem holding a resource id, with equality and hashing on that id alone and a toString of the
 * form Icon(res=...).
 */
package app.ui.tasks;

import common.TextFormatter;

public final class IconItem extends UiItem {
    public final int resId;

    public IconItem(int i) {
        this.resId = i;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof IconItem)) {
            return false;
        }
        // Two separately created items with the same id compare equal.
        return this.resId == ((IconItem) obj).resId;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.resId);
    }

    @Override
    public final String toString() {
        return TextFormatter.buildWithInt(new StringBuilder("Icon(res="), this.resId, ")");
    }
}
