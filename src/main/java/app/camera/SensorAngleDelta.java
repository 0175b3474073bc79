/*
 * Sort-key function over Pairs of Numbers that scores an entry against a target, with lower keys
 * for closer entries. Variants 0 and 1 read the pair's first value; any other variant reads the
 * second.
 */
package app.camera;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Pair;

public final class SensorAngleDelta extends Lambda implements Function1 {
    public final int variant;
    public final int target;

    public SensorAngleDelta(int target, int variant) {
        super(1);
        this.variant = variant;
        this.target = target;
    }

    @Override
    public final Object invoke(Object o) {
        switch (this.variant) {
            case 0:
                {
                    Pair pair = (Pair) o;
                    // Only an exact match scores 0 and every other value scores 1, so the ranking
                    // splits into matches and the rest.
                    return ((Number) pair.getFirst()).intValue() == this.target ? 0 : 1;
                }
            case 1:
                {
                    Pair pair = (Pair) o;
                    // With target 90, a first value of 80 scores 10, while 100 scores 10010.
                    int i = this.target;
                    // Values above the target sort after every value at or below it.
                    return ((Number) pair.getFirst()).intValue() <= i ? i - ((Number) pair.getFirst()).intValue() : (((Number) pair.getFirst()).intValue() + 10000) - i;
                }
            default:
                {
                    Pair pair = (Pair) o;
                    // With target 30, a second value of 24 scores 6, while 33 scores 1003.
                    int i = this.target;
                    // Values above the target sort after every value at or below it.
                    return ((Number) pair.getSecond()).intValue() <= i ? i - ((Number) pair.getSecond()).intValue() : (((Number) pair.getSecond()).intValue() + 1000) - i;
                }
        }
    }
}
