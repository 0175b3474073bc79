package common;

import java.util.Collections;
import java.util.Map;

/** Outlined helpers: descriptor properties for the app.core rules, and string building steps. */
public final class TextFormatter {
    private TextFormatter() {}

    public static Map<Class<?>, Object> describe(Class<?> type, Object value) {
        return Collections.singletonMap(type, value);
    }

    public static Map<Class<?>, Object> bind(Class<?> type, Object value) {
        return Collections.singletonMap(type, value);
    }

    public static Map<Integer, Object> withOrder(Object descriptor, int order) {
        return Collections.singletonMap(order, descriptor);
    }

    public static Map<Integer, Object> withIndex(Object descriptor, int index) {
        return Collections.singletonMap(index, descriptor);
    }

    public static String concat(String prefix, String value, String suffix) {
        return prefix + value + suffix;
    }

    public static StringBuilder newBuilder(int first, int second, String prefix, String separator, String suffix) {
        StringBuilder builder = new StringBuilder(prefix);
        builder.append(first);
        builder.append(separator);
        builder.append(second);
        builder.append(suffix);
        return builder;
    }

    public static void appendAll(StringBuilder builder, String a, String b, String c, String d) {
        builder.append(a);
        builder.append(b);
        builder.append(c);
        builder.append(d);
    }

    public static String concat(String value, String suffix) {
        return value + suffix;
    }

    public static String m(String prefix, String value, String suffix) {
        return prefix + value + suffix;
    }

    public static String join(String prefix, String value, String suffix) {
        return prefix + value + suffix;
    }

    public static String concat3(String prefix, String value, String suffix) {
        return prefix + value + suffix;
    }

    public static String concat4(String a, String b, String c, String d) {
        return a + b + c + d;
    }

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
}
