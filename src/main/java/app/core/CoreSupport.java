/*
 * Static registry in which register appends each descriptor to one shared list, keeping duplicates
 * and insertion order. checkValue throws a NullPointerException named value on null.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;

/** Registration and argument check used by the binder encoders. */
public final class CoreSupport {
    public static final List<Object> DESCRIPTORS = new ArrayList<>();

    private CoreSupport() {}

    public static void register(Object descriptor) {
        DESCRIPTORS.add(descriptor);
    }

    public static void checkValue(Object value) {
        if (value == null) {
            throw new NullPointerException("value");
        }
    }
}
