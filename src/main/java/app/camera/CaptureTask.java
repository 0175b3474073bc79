/*
 * Runnable whose job depends on kind. Kind 0 runs a Function0, guarded by the controller's capture
 * generation. Any other kind records how long a capture took and passes the label, cast to a Uri,
 * to a Function1. The callback and label must match the kind, or the casts in run throw
 * ClassCastException.
 */
package app.camera;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;
import kotlin.Function;
import android.net.Uri;

import app.camera.model.AppLog;

public final class CaptureTask implements Runnable {
    public final int kind;
    /**
     * For kind 0 this value is compared with captureGeneration, not read as a time. Other kinds
     * treat it as a start time in milliseconds.
     */
    public final long startTime;
    public final CameraController host;
    public final Function callback;
    public final Comparable label;

    public CaptureTask(long startTime, CameraController cameraController, Function callback, Comparable label, int i) {
        this.kind = i;
        this.startTime = startTime;
        this.host = cameraController;
        this.callback = callback;
        this.label = label;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                // Only runs the block if no newer capture generation has started since it was posted
                long j = this.host.captureGeneration.get();
                long j2 = this.startTime;
                if (j2 == j) {
                    try {
                        ((Function0) this.callback).invoke();
                    } catch (Exception e) {
                        // A failure is logged with the label as the step name and then swallowed,
                        // so the exception does not leave run.
                        AppLog.logWarning("NorbeRelManager", ((String) this.label) + " failed: " + e.getMessage());
                    }
                }
                break;
            default:
                // Measured from startTime to now: posted at 1000 and run at 1450 gives 450.
                Long l = Long.valueOf(System.currentTimeMillis() - this.startTime);
                this.host.lastCaptureDuration.setValue(l);
                ((Function1) this.callback).invoke((Uri) this.label);
                break;
        }
    }
}
