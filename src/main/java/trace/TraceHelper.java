/*
 * Static helpers forward counter updates and the tracing-enabled check to android.os.Trace.
 */
package trace;

import android.os.Trace;

public abstract class TraceHelper {
  public static void setCounter(int value, String name) {
    // Parameters arrive value first, but Trace.setCounter takes the name first.
    Trace.setCounter(name, value);
  }

  public static boolean isTracing() {
    return Trace.isEnabled();
  }
}
