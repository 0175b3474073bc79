/*
 * Runnable that fires one photo capture through controller.capturePhoto, in one of two flavours
 * chosen by the constructor used. Mode 0 captures with the "CUST" tag and sends the result to a
 * CaptureResultCallback. Mode 1 captures with "SDR" and sends it to a PhotoCaptureCallback. Both
 * use an ErrorForwarder for failures and pass the session callback through unchanged.
 */
package app.camera;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;
import android.content.Context;

import app.ui.tasks.CaptureCallbacks;
import app.ui.tasks.MainActionLambda;
import app.ui.tasks.MainActivityCallbacks;

public final class DelayedCaptureTask implements Runnable {
    /**
     * Set only by the constructors, to 1 or 0; the switch treats anything but 0 as the SDR path.
     */
    public final int mode;
    public final CameraController controller;
    public final Context context;
    public final Function0 session;
    public final Function1 errorCallback;
    public final long startTime;
    public final Function3 onComplete;

    /**
     * The two constructors take the same types in swapped order: here onError comes before
     * startTime and onComplete after it, which marks mode 1.
     */
    public DelayedCaptureTask(CameraController controller, Context context, MainActionLambda session, MainActivityCallbacks onError, long startTime, CaptureCallbacks onComplete) {
        this.mode = 1;
        this.controller = controller;
        this.context = context;
        this.session = session;
        this.errorCallback = onError;
        this.startTime = startTime;
        this.onComplete = onComplete;
    }

    /**
     * Here onComplete comes before startTime and onError after it, which marks mode 0; swapping
     * these arguments at a call site changes the capture path.
     */
    public DelayedCaptureTask(CameraController controller, Context context, MainActionLambda session, CaptureCallbacks onComplete, long startTime, MainActivityCallbacks onError) {
        this.mode = 0;
        this.controller = controller;
        this.context = context;
        this.session = session;
        this.onComplete = onComplete;
        this.startTime = startTime;
        this.errorCallback = onError;
    }

    @Override
    public final void run() {
        CameraController controller;
        Context context;
        Function1 errorCallback;
        Function3 onComplete;
        switch (this.mode) {
            case 0: {
                controller = this.controller;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                context = this.context;
                Intrinsics.checkNotNullParameter(context, "$context");
                onComplete = this.onComplete;
                Intrinsics.checkNotNullParameter(onComplete, "$onComplete");
                errorCallback = this.errorCallback;
                Intrinsics.checkNotNullParameter(errorCallback, "$onError");
                // The CUST path passes ErrorForwarder code 5 and CaptureResultCallback code 1,
                // while the SDR branch below uses ErrorForwarder code 1.
                controller.capturePhoto(context, "CUST", new CaptureResultCallback(controller, (CaptureCallbacks) onComplete, this.startTime, (MainActivityCallbacks) errorCallback, 1), new ErrorForwarder(controller, (MainActivityCallbacks) errorCallback, 5), this.session);
                return;
            }
            default: {
                controller = this.controller;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                context = this.context;
                Intrinsics.checkNotNullParameter(context, "$context");
                errorCallback = this.errorCallback;
                Intrinsics.checkNotNullParameter(errorCallback, "$onError");
                onComplete = this.onComplete;
                Intrinsics.checkNotNullParameter(onComplete, "$onComplete");
                // PhotoCaptureCallback also receives the context, which the CUST path's callback
                // does not.
                controller.capturePhoto(context, "SDR", new PhotoCaptureCallback(controller, (MainActivityCallbacks) errorCallback, this.startTime, context, (CaptureCallbacks) onComplete), new ErrorForwarder(controller, (MainActivityCallbacks) errorCallback, 1), this.session);
                return;
            }
        }
    }
}
