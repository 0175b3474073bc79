/*
 * Keeps an in-memory history of recent log lines alongside logcat. Each error, warning or info
 * call formats one timestamped entry into a shared bounded deque, then forwards the same message
 * to android.util.Log. The deque holds at most 4000 entries and drops the oldest when full. Every
 * access to it is synchronized on the deque itself, which readers must also do. The short-named
 * methods are plain aliases of the log* methods.
 */
package app.camera.model;

import android.util.Log;

import kotlin.text.CharsKt;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.Date;
import java.util.Locale;

public abstract class AppLog
{
    public static final ArrayDeque buffer = new ArrayDeque(4000);
    /**
     * SimpleDateFormat is not thread-safe, so it is only used inside the synchronized block in
     * appendLog.
     */
    public static final SimpleDateFormat timeFormat = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.UK);
    public static volatile boolean enabled;

    public static final void logError(String tag, String msg)
    {
        Intrinsics.checkNotNullParameter(msg, "msg");
        appendLog('E', tag, msg, (Throwable)null);
        Log.e(tag, msg);
    }

    public static final void logErrorThrowable(String tag, String msg, Throwable throwable)
    {
        Intrinsics.checkNotNullParameter(msg, "msg");
        appendLog('E', tag, msg, throwable);
        Log.e(tag, msg, throwable);
    }

    public static final void logInfo(String tag, String msg)
    {
        Intrinsics.checkNotNullParameter(msg, "msg");
        appendLog('I', tag, msg, (Throwable)null);
        Log.i(tag, msg);
    }

    /**
     * Also called directly for crash logging; unlike the public wrappers it writes only to the
     * buffer, not to logcat.
     */
    public static void appendLog(char level, String tag, String msg, Throwable tr)
    {
        StringBuilder sb = new StringBuilder();
        sb.append(msg);
        if (tr != null) {
            // The newline separates message from trace only when there is a message, so an empty
            // msg yields just the trace.
            if (msg.length() > 0) {
                sb.append('\n');
            }

            String stackTrace = Log.getStackTraceString(tr);
            Intrinsics.checkNotNullExpressionValue(stackTrace, "getStackTraceString(...)");
            // Drop trailing whitespace from the stack trace
            CharSequence trimmed = "";
            // Scans from the end for the last non-whitespace char; an all-whitespace trace leaves
            // trimmed empty.
            for (int i = stackTrace.length() - 1; i >= 0; i--) {
                if (!CharsKt.isWhitespace(stackTrace.charAt(i))) {
                    trimmed = stackTrace.subSequence(0, i + 1);
                    break;
                }
            }
            sb.append(trimmed.toString());
        }

        String text = sb.toString();
        Intrinsics.checkNotNullExpressionValue(text, "toString(...)");
        // Caps the text part at 2000 chars plus the 6-char marker, so a 5000-char trace is stored
        // as 2006 chars; the timestamp prefix is added after this cut.
        if (text.length() > 2000) {
            String truncated = StringsKt.take(text, 2000) + " [...]";
            text = truncated;
        }

        ArrayDeque deque = buffer;
        synchronized(deque) {
            String entry = timeFormat.format(new Date()) + " " + level + "/" + tag + ": " + text;
            // Evicting before adding keeps the size at 4000 or below; the 4001st entry pushes out
            // the first.
            if (deque.size() >= 4000) {
                deque.removeFirst();
            }

            deque.addLast(entry);
        }
    }

    public static final void logWarning(String tag, String msg)
    {
        Intrinsics.checkNotNullParameter(msg, "msg");
        appendLog('W', tag, msg, (Throwable)null);
        Log.w(tag, msg);
    }

    public static final void logWarningThrowable(String tag, String msg, Throwable throwable)
    {
        Intrinsics.checkNotNullParameter(msg, "msg");
        appendLog('W', tag, msg, throwable);
        Log.w(tag, msg, throwable);
    }

    public static final void info(String tag, String msg)
    {
        logInfo(tag, msg);
    }

    public static final void log(String tag, String msg)
    {
        logInfo(tag, msg);
    }

    public static final void warn(String tag, String msg)
    {
        logWarning(tag, msg);
    }

    public static final void error(String tag, String msg)
    {
        logError(tag, msg);
    }

    public static final void error(String tag, String msg, Throwable throwable)
    {
        logErrorThrowable(tag, msg, throwable);
    }
}
