/*
 * Minimum is tested first, so clamp(5, 10, 3) returns 10.
 */
package app.core;

public abstract class IntRange {
    public static int clamp(int value, int minimum, int maximum) {
        if (value < minimum) {
            return minimum;
        }
        return value > maximum ? maximum : value;
    }
}
