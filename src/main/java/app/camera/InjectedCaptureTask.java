package app.camera;

import android.content.Context;

import androidx.camera.camera2.interop.Camera2CameraControl;
import androidx.camera.core.Camera;

import app.ui.tasks.CaptureCallbacks;
import app.ui.tasks.MainActionLambda;
import app.ui.tasks.MainActivityCallbacks;

/**
 * Runnable that starts the "INJ" capture through the controller. InjectedCaptureCallback handles
 * the result and CaptureErrorCallback handles errors.
 */
public final class InjectedCaptureTask implements Runnable {
    public final NorbeRelManager controller;
    public final Context context;
    public final I2.a_2 session;
    public final I2.l_2 onError;
    public final long startTime;
    public final Camera activeCamera;
    public final Camera2CameraControl cameraControl;
    public final I2.q onComplete;

    public InjectedCaptureTask(NorbeRelManager controller, Context context, MainActionLambda session, MainActivityCallbacks mainActivityCallbacks, long startTime, Camera camera, Camera2CameraControl cameraControl, CaptureCallbacks captureCallbacks) {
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
        NorbeRelManager controller;
        Context context;
        I2.l_2 onError;
        Camera activeCamera;
        I2.q onComplete;
        controller = this.controller;
        J2.k_2.e("this$0", controller);
        context = this.context;
        J2.k_2.e("$context", context);
        onError = this.onError;
        J2.k_2.e("$onError", onError);
        activeCamera = this.activeCamera;
        J2.k_2.e("$activeCamera", activeCamera);
        onComplete = this.onComplete;
        J2.k_2.e("$onComplete", onComplete);
        // Each capture path gives its error callback its own code: 4 here, and 5 for CUST and 1
        // for SDR in DelayedCaptureTask.
        controller.capturePhoto(context, "INJ", new InjectedCaptureCallback(controller, (MainActivityCallbacks) onError, this.startTime, activeCamera, this.cameraControl, context, (CaptureCallbacks) onComplete), new CaptureErrorCallback(controller, (MainActivityCallbacks) onError, 4), this.session);
    }
}
