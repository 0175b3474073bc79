/*
 * Runnable that starts one still capture on the controller, in "RAW" or "CUST" format depending on
 * kind. The constructor used fixes the kind. run then wraps the stored times and callbacks in a
 * CaptureResultHandler built through the matching constructor, so the result handling agrees with
 * the requested format. Errors go through an ErrorForwarder tagged 0 for RAW and 3 for CUST.
 */
package app.camera;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function1;
import android.content.Context;

import app.ui.tasks.CaptureCallbacks;
import app.ui.tasks.MainActivityCallbacks;

public final class CaptureLauncher implements Runnable {
    /**
     * 0 means RAW and 1 means CUST. Only the constructors set it, and they differ solely in
     * parameter order.
     */
    public final int kind;
    public final long deadlineMillis;
    public final Context context;
    public final CameraController host;
    public final Function1 onError;
    public final Function3 onComplete;
    public final long startMillis;

    public CaptureLauncher(CameraController cameraController, Context context, long j, long j2, CaptureCallbacks captureCallbacks, MainActivityCallbacks mainActivityCallbacks) {
        this.kind = 1;
        this.host = cameraController;
        this.context = context;
        this.startMillis = j;
        this.deadlineMillis = j2;
        this.onComplete = captureCallbacks;
        this.onError = mainActivityCallbacks;
    }

    public CaptureLauncher(CameraController cameraController, Context context, CaptureCallbacks captureCallbacks, long j, long j2, MainActivityCallbacks mainActivityCallbacks) {
        this.kind = 0;
        this.host = cameraController;
        this.context = context;
        this.onComplete = captureCallbacks;
        this.startMillis = j;
        this.deadlineMillis = j2;
        this.onError = mainActivityCallbacks;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                // The RAW branch passes the callbacks before the two times, which selects handler
                // kind 0. The last argument is passed as null.
                this.host.captureImage(this.context, "RAW", new CaptureResultHandler(this.host, (CaptureCallbacks) this.onComplete, this.startMillis, this.deadlineMillis, (MainActivityCallbacks) this.onError), new ErrorForwarder(this.host, (MainActivityCallbacks) this.onError, 0), null);
                break;
            default:
                // The CUST branch passes the times first, which selects handler kind 1. That kind
                // reports deadlineMillis as its first value.
                this.host.captureImage(this.context, "CUST", new CaptureResultHandler(this.host, this.startMillis, this.deadlineMillis, (CaptureCallbacks) this.onComplete, (MainActivityCallbacks) this.onError), new ErrorForwarder(this.host, (MainActivityCallbacks) this.onError, 3), null);
                break;
        }
    }
}
