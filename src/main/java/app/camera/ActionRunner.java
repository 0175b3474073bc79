/*
 * Runs a stored Kotlin no-argument function as a Runnable, and the int mode decides how it is
 * guarded. Mode 2 logs any Throwable as a warning. Mode 6 logs an Exception to the Android error
 * log. Mode 4 skips a null action. Every other mode calls it directly, so failures propagate to
 * the caller.
 */
package app.camera;

import android.util.Log;

import app.camera.model.AppLog;
import kotlin.jvm.functions.Function0;

/**
 * Invokes the action provided in the constructor; some modes guard it against failures or a missing action.
 */
public final class ActionRunner implements Runnable {
    public final int mode;
    public final Function0 action;

    public ActionRunner(Function0 action, int mode) {
        this.mode = mode;
        this.action = action;
    }

    @Override
    public void run() {
        Function0 action = this.action;
        switch (mode) {
            case 2:
                try {
                    action.invoke();
                } catch (Throwable t) {
                    AppLog.logWarning("TenBitCheck", "Post-check step failed: ".concat(t.getClass().getSimpleName()));
                }
                return;
            case 4:
                if (action != null) {
                    action.invoke();
                }
                return;
            case 6:
                try {
                    action.invoke();
                } catch (Exception ex) {
                    Log.e("Camera2Engine", "GL task failed: " + ex.getMessage(), ex);
                }
                return;
            // Unguarded path: a null action or a thrown exception reaches whoever called run.
            default:
                action.invoke();
        }
    }
}
