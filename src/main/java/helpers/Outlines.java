/*
 * Static helpers: two of them build one-entry immutable maps, and one appends two ints, a
 * separator and a suffix to a builder.
 */
package helpers;

import java.util.Collections;
import java.util.Map;

/** Outlined helpers: descriptor properties for the app.core binders, and a string step. */
public final class Outlines {
    private Outlines() {}

    public static Map<Class<?>, Object> pair(Class<?> type, Object value) {
        return Collections.singletonMap(type, value);
    }

    /**
     * The index becomes the key and the descriptor the value, which is the reverse of pair's
     * argument order.
     */
    public static Map<Integer, Object> withIndex(Object descriptor, int index) {
        return Collections.singletonMap(index, descriptor);
    }

    /**
     * For example, (sb, 3, "x", 4, "") appends "3x4".
     */
    public static void appendParts(StringBuilder builder, int first, String separator, int second, String suffix) {
        builder.append(first);
        builder.append(separator);
        builder.append(second);
        builder.append(suffix);
    }
}
