/*
 * Runnable that starts the "INJ" photo capture. It validates its captured values and calls
 * controller.capturePhoto with an InjectedCaptureCallback for the saved Uri and an ErrorForwarder
 * with code 4 for failures. The camera, camera control and context it holds are not used here but
 * are handed on to that callback, which later reapplies request options and schedules the
 * follow-up launcher.
 */
package app.camera;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;
import android.content.Context;

import androidx.camera.camera2.interop.Camera2CameraControl;
import androidx.camera.core.Camera;

import app.ui.tasks.CaptureCallbacks;
import app.ui.tasks.MainActionLambda;
import app.ui.tasks.MainActivityCallbacks;

public final class InjectedCaptureTask implements Runnable {
    public final CameraController controller;
    public final Context context;
    public final Function0 session;
    public final Function1 onError;
    public final long startTime;
    public final Camera activeCamera;
    /**
     * Unlike the other captured references, this one is not null-checked in run; it only reaches
     * the callback.
     */
    public final Camera2CameraControl cameraControl;
    public final Function3 onComplete;

    public InjectedCaptureTask(CameraController controller, Context context, MainActionLambda session, MainActivityCallbacks mainActivityCallbacks, long startTime, Camera camera, Camera2CameraControl cameraControl, CaptureCallbacks captureCallbacks) {
        this.controller = controller;
        this.context = context;
        this.session = session;
        this.onError = mainActivityCallbacks;
        this.startTime = startTime;
        this.activeCamera = camera;
        this.cameraControl = cameraControl;
        this.onComplete = captureCallbacks;
    }

    @Override
    public final void run() {
        CameraController controller;
        Context context;
        Function1 onError;
        Camera activeCamera;
        Function3 onComplete;
        controller = this.controller;
        // Any null here throws before capturePhoto is called, so no capture is started.
        Intrinsics.checkNotNullParameter(controller, "this$0");
        context = this.context;
        Intrinsics.checkNotNullParameter(context, "$context");
        onError = this.onError;
        Intrinsics.checkNotNullParameter(onError, "$onError");
        activeCamera = this.activeCamera;
        Intrinsics.checkNotNullParameter(activeCamera, "$activeCamera");
        onComplete = this.onComplete;
        Intrinsics.checkNotNullParameter(onComplete, "$onComplete");
        // The session callback passes straight through to capturePhoto. The same start time
        // reaches the callback, which uses it to compute elapsed time when the image arrives.
        controller.capturePhoto(context, "INJ", new InjectedCaptureCallback(controller, (MainActivityCallbacks) onError, this.startTime, activeCamera, this.cameraControl, context, (CaptureCallbacks) onComplete), new ErrorForwarder(controller, (MainActivityCallbacks) onError, 4), this.session);
    }
}
