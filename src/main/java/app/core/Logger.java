package app.core;

import android.util.Log;
import java.util.ArrayList;
import java.util.List;

/** Logging, and the registration and argument check used by the rule encoders. */
public final class Logger {
    public static final List<Object> DESCRIPTORS = new ArrayList<>();

    private Logger() {}

    public static void register(Object descriptor) {
        DESCRIPTORS.add(descriptor);
    }

    public static void record(Object descriptor) {
        DESCRIPTORS.add(descriptor);
    }

    public static void log(Object value) {
        if (value == null) {
            throw new NullPointerException("value");
        }
    }

    public static void trace(Object value) {
        if (value == null) {
            throw new NullPointerException("value");
        }
    }

    public static void log(String message, String detail, String tag) {
        Log.w(tag, message + detail);
    }
}
