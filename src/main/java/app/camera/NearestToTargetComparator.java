/*
 * Sorting with this comparator puts the values closest to the target first. Arguments must be
 * Numbers and are reduced with intValue() before the distance is taken.
 */
package app.camera;


import java.util.Comparator;

/**
 * Orders numbers by their distance from the target.
 */
public final class NearestToTargetComparator implements Comparator {
    public final int $target;

    public NearestToTargetComparator(int target) {
        this.$target = target;
    }

    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        int intValue = ((Number) first).intValue();
        int target = this.$target;
        // With target 30, 24 is 6 away and 33 is 3 away, so 33 sorts first. 27 and 33 tie at 3 and
        // compare as 0.
        return Integer.compare(Math.abs(intValue - target), Math.abs(((Number) second).intValue() - target));
    }
}
