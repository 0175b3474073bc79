/*
 * Android logging helpers that prefix each tag with "TRuntime." and log only when that tag is
 * loggable at the matching level.
 */
package app.core;

import android.util.Log;

public abstract class TRuntimeLog {
  /**
   * Level 3 is Log.DEBUG; the format string is applied only when that level is enabled.
   */
  public static void logVerbose(final String tag, final String format, final Object obj) {
    if (Log.isLoggable("TRuntime.".concat(tag), 3)) {
      Log.d("TRuntime.".concat(tag), String.format(format, obj));
    }
  }

  /**
   * Level 6 is Log.ERROR; the exception is passed along so its stack trace is logged.
   */
  public static void logError(final String str, final String s, final Exception ex) {
    final String tag = "TRuntime.".concat(str);
    if (Log.isLoggable(tag, 6)) {
      Log.e(tag, s, (Throwable)ex);
    }
  }
}
