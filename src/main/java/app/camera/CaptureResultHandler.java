/*
 * Completion callback for a capture, invoked with the saved file's Uri or with null. It first
 * returns the controller to idle. It then reports either success, with two timing values and the
 * Uri, or a failure message that names the format. The kind selects RAW or CUST behaviour and, as
 * in CaptureLauncher, comes only from which constructor was called.
 */
package app.camera;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import android.net.Uri;

import app.camera.model.BitDepth;

import app.ui.tasks.CaptureCallbacks;
import app.ui.tasks.MainActivityCallbacks;

public final class CaptureResultHandler extends Lambda implements Function1 {
    public final int kind;
    public final CameraController host;
    public final long startMillis;
    /**
     * Subtracted from the elapsed time in both kinds. CUST also reports it as the callback's first
     * value.
     */
    public final long offsetMillis;
    public final Function3 onSuccess;
    public final Function1 onError;

    public CaptureResultHandler(CameraController cameraController, long j, long j2, CaptureCallbacks captureCallbacks, MainActivityCallbacks mainActivityCallbacks) {
        super(1);
        this.kind = 1;
        this.host = cameraController;
        this.startMillis = j;
        this.offsetMillis = j2;
        this.onSuccess = captureCallbacks;
        this.onError = mainActivityCallbacks;
    }

    public CaptureResultHandler(CameraController cameraController, CaptureCallbacks captureCallbacks, long j, long j2, MainActivityCallbacks mainActivityCallbacks) {
        super(1);
        this.kind = 0;
        this.onSuccess = captureCallbacks;
        this.host = cameraController;
        this.startMillis = j;
        this.offsetMillis = j2;
        this.onError = mainActivityCallbacks;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                Uri uri = (Uri) obj;
                CameraController cameraController = this.host;
                // Only RAW resets bit depth. Both kinds end the capture and clear captureInProgress
                // before calling back, so callbacks see the controller idle.
                cameraController.setBitDepth(BitDepth.BOTH);
                cameraController.endCapture();
                cameraController.captureInProgress = false;
                // A null Uri means the capture produced no file, so only the error callback runs.
                if (uri != null) {
                    Long l = Long.valueOf(this.startMillis);
                    long currentTimeMillis = System.currentTimeMillis();
                    long j = this.offsetMillis;
                    // Elapsed time is now minus offset minus start. For example, start 1000,
                    // offset 200 and now 5000 give the callback (1000, 3800, uri). RAW reports
                    // startMillis first.
                    this.onSuccess.invoke(l, Long.valueOf((currentTimeMillis - j) - l.longValue()), uri);
                } else {
                    this.onError.invoke("Failed to capture RAW photo");
                }
                // Unit.INSTANCE is returned because a Function1 must produce a value.
                return Unit.INSTANCE;
            default:
                Uri uri2 = (Uri) obj;
                CameraController cameraController2 = this.host;
                cameraController2.endCapture();
                cameraController2.captureInProgress = false;
                if (uri2 != null) {
                    // Uses the same elapsed formula as RAW, but CUST reports offsetMillis first.
                    // Start 1000, offset 200 and now 5000 give (200, 3800, uri).
                    Long l2 = Long.valueOf((System.currentTimeMillis() - this.startMillis) - this.offsetMillis);
                    Long l3 = Long.valueOf(this.offsetMillis);
                    this.onSuccess.invoke(l3, l2, uri2);
                } else {
                    this.onError.invoke("Failed to capture CUST photo");
                }
                return Unit.INSTANCE;
        }
    }
}
