/*
 * Ascending comparator on SettingItem.rank; Integer.compare avoids subtraction overflow, and equal
 * ranks compare as 0.
 */
package app.camera.settings;

import java.util.Comparator;

/**
 * Orders setting items by rank.
 */
public final class ItemComparator implements Comparator {

    @Override
    public final int compare(Object first, Object second) {
        return Integer.compare(((SettingItem) first).rank, ((SettingItem) second).rank);
    }
}
