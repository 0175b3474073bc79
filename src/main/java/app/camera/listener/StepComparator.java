package app.camera.listener;

import app.camera.model.Replacement;

import java.util.Comparator;

import kotlin.Triple;
import kotlin.comparisons.ComparisonsKt;

/**
 * kind 15 ranks encoder candidates (codec, hardware, size and rate supported) with the supported
 * ones first. kind 16 orders premium restores: bit depth entries before ISO entries.
 */
public final class StepComparator implements Comparator {
    public final int kind;

    public StepComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object first, Object second) {
        switch (this.kind) {
            case 15:
                return ComparisonsKt.compareValues((Comparable) ((Triple) second).getThird(), (Comparable) ((Triple) first).getThird());
            default:
                return Integer.compare(depthFirst((Replacement) first), depthFirst((Replacement) second));
        }
    }

    private static int depthFirst(Replacement replacement) {
        return replacement.key.startsWith("bit_depth") ? 0 : 1;
    }
}
