package app.core;

import android.content.SharedPreferences;
import android.util.Log;
import java.util.ArrayList;
import java.util.List;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/** Logging, and the registration and argument check used by the rule encoders. */
public final class Logger {
    public static final List<Object> DESCRIPTORS = new ArrayList<>();

    private Logger() {}

    public static void register(Object descriptor) {
        DESCRIPTORS.add(descriptor);
    }

    public static void record(Object descriptor) {
        register(descriptor);
    }

    public static void log(Object value) {
        if (value == null) {
            throw new NullPointerException("value");
        }
    }

    public static void trace(Object value) {
        log(value);
    }

    public static void log(String message, String detail, String tag) {
        Log.w(tag, message + detail);
    }

    public static void warn(String message, String detail, String tag) {
        log(message, detail, tag);
    }

    public static void logMessage(String message, String detail, String tag) {
        log(message, detail, tag);
    }

    public static void logPrefixed(String message, String detail, String tag) {
        log(message, detail, tag);
    }

    public static void logFailure(String message, String detail, String tag) {
        log(message, detail, tag);
    }

    public static void error(String message, String detail, String tag) {
        Log.e(tag, message + detail);
    }

    /** The prefix followed by the error code, for errors that carry no message. */
    public static String describe(int code, String prefix) {
        return prefix + code;
    }

    /** One step of a data class hash: (hash + value) * multiplier. */
    public static int hashStep(int value, int hash, int multiplier) {
        return (hash + value) * multiplier;
    }

    /** A state flow holding the stored boolean under key, or fallback when nothing is stored. */
    public static MutableStateFlow booleanFlow(SharedPreferences prefs, String key, boolean fallback) {
        return StateFlowKt.MutableStateFlow(Boolean.valueOf(prefs.getBoolean(key, fallback)));
    }

    public static void putBoolean(SharedPreferences prefs, String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }
}
