/*
 * Static helpers that wrap one value in a one-entry map, or join strings and ints through string
 * concatenation or a StringBuilder. Many methods only delegate: bind goes to describe, withIndex
 * to withOrder, m, join and concat3 to the three-string concat, startBuilder to buildWithInts and
 * then appendPair, and remap to blend.
 */
package common;

import java.util.Collections;
import java.util.Map;

/** Outlined helpers: descriptor properties for the app.core rules, and string building steps. */
public final class TextFormatter {
    private TextFormatter() {}

    /**
     * Collections.singletonMap returns an immutable one-entry map keyed by type, so any later put
     * throws UnsupportedOperationException.
     */
    public static Map<Class<?>, Object> describe(Class<?> type, Object value) {
        return Collections.singletonMap(type, value);
    }

    public static Map<Class<?>, Object> bind(Class<?> type, Object value) {
        return describe(type, value);
    }

    /**
     * The arguments swap roles in the map: order becomes the key and descriptor the value.
     */
    public static Map<Integer, Object> withOrder(Object descriptor, int order) {
        return Collections.singletonMap(order, descriptor);
    }

    public static Map<Integer, Object> withIndex(Object descriptor, int index) {
        return withOrder(descriptor, index);
    }

    public static String concat(String prefix, String value, String suffix) {
        return prefix + value + suffix;
    }

    /**
     * The builder is returned still open for further appends, for example buildWithInts(3, 4, "(",
     * ",", ")") holds "(3,4)".
     */
    public static StringBuilder buildWithInts(int first, int second, String prefix, String separator, String suffix) {
        StringBuilder builder = new StringBuilder(prefix);
        appendPair(builder, first, separator, second, suffix);
        return builder;
    }

    public static void appendAll(StringBuilder builder, String a, String b, String c, String d) {
        builder.append(a);
        builder.append(b);
        builder.append(c);
        builder.append(d);
    }

    /**
     * Plain concatenation turns a null argument into the text "null" rather than throwing.
     */
    public static String concat(String value, String suffix) {
        return value + suffix;
    }

    /**
     * The int goes between prefix and suffix even though it is the last parameter: concat("a=",
     * ";", 5) gives "a=5;".
     */
    public static String concat(String prefix, String suffix, int value) {
        return prefix + value + suffix;
    }

    public static String m(String prefix, String value, String suffix) {
        return concat(prefix, value, suffix);
    }

    public static String join(String prefix, String value, String suffix) {
        return concat(prefix, value, suffix);
    }

    public static String concat3(String prefix, String value, String suffix) {
        return concat(prefix, value, suffix);
    }

    public static String concat4(String a, String b, String c, String d) {
        return a + b + c + d;
    }

    /**
     * toString returns a snapshot while the builder keeps its contents, so later appends extend
     * the same text.
     */
    public static String buildWithInt(StringBuilder builder, int value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    public static String buildWithString(StringBuilder builder, String value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    public static StringBuilder builderOf(String a, String b, String c, String d, String e) {
        StringBuilder builder = new StringBuilder(a);
        builder.append(b);
        builder.append(c);
        builder.append(d);
        builder.append(e);
        return builder;
    }

    public static String join(String a, String b, String c, String d, String e) {
        return a + b + c + d + e;
    }

    public static String format(String prefix, int first, String separator, int second) {
        return prefix + first + separator + second;
    }

    public static String joinStrings(String value, String suffix) {
        return concat(value, suffix);
    }

    public static String joinWithInt(String prefix, String suffix, int value) {
        return concat(prefix, suffix, value);
    }

    public static String prefixKey(StringBuilder builder, String prefix, String key) {
        return buildWithString(builder, prefix, key);
    }

    public static String appendPrefixed(StringBuilder builder, String value, String suffix) {
        return buildWithString(builder, value, suffix);
    }

    /**
     * Computes (a - b) * t + base; for example blend(10, 4, 0.5f, 1) gives 6 * 0.5 + 1 = 4, and
     * remap reads it as (value - center) * scale + offset.
     */
    public static float blend(float a, float b, float t, float base) {
        return (a - b) * t + base;
    }

    public static float remap(float value, float center, float scale, float offset) {
        return blend(value, center, scale, offset);
    }

    public static StringBuilder startBuilder(int first, int second, String prefix, String separator, String suffix) {
        return buildWithInts(first, second, prefix, separator, suffix);
    }

    /**
     * Appends first, separator, second and suffix in that order to the caller's builder and
     * returns nothing.
     */
    public static void appendPair(StringBuilder builder, int first, String separator, int second, String suffix) {
        builder.append(first);
        builder.append(separator);
        builder.append(second);
        builder.append(suffix);
    }
}
