/*
 * Wraps System.currentTimeMillis as a Kotlin function reference, so code can read the time through
 * a Function0 instead of calling the clock directly.
 */
package app.camera.settings;


import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.functions.Function0;
public final class ClockMillis extends FunctionReferenceImpl implements Function0 {
    public static final ClockMillis CURRENT_TIME = new ClockMillis(0, System.class, "currentTimeMillis", "currentTimeMillis()J", 0);

    public ClockMillis(int i, Class cls, String str, String str2, int i2) {
        super(i, cls, str, str2, i2);
    }

    @Override
    public final Object invoke() {
        return Long.valueOf(System.currentTimeMillis());
    }
}
