/*
 * Runnable that starts a still capture. For the CUSTOM and INJECTED auto modes it first applies
 * Camera2 request options to the active camera. It then schedules a DelayedCaptureTask on the main
 * looper 150 ms later. That task is built with its (onError, timestamp, onComplete) constructor,
 * so it takes its SDR branch.
 */
package app.camera;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;
import android.content.Context;
import android.hardware.camera2.CaptureRequest;
import android.os.Handler;
import android.os.Looper;

import androidx.camera.camera2.interop.Camera2CameraControl;
import androidx.camera.camera2.interop.CaptureRequestOptions;
import androidx.camera.core.Camera;

import app.camera.model.AutoMode;
import app.ui.tasks.CaptureCallbacks;
import app.ui.tasks.MainActionLambda;
import app.ui.tasks.MainActivityCallbacks;

public final class CaptureStarter implements Runnable {
    public final AutoMode mode;
    public final CameraController controller;
    public final Camera activeCamera;
    public final Camera2CameraControl cameraControl;
    public final Context context;
    public final Function0 session;
    public final Function1 onError;
    public final long timestamp;
    public final Function3 onComplete;

    public CaptureStarter(AutoMode autoMode, CameraController norbeRelManager, Camera camera, Camera2CameraControl camera2CameraControl, Context context, MainActionLambda mainActionLambda, MainActivityCallbacks mainActivityCallbacks, long timestamp, CaptureCallbacks captureCallbacks) {
        this.mode = autoMode;
        this.controller = norbeRelManager;
        this.activeCamera = camera;
        this.cameraControl = camera2CameraControl;
        this.context = context;
        this.session = mainActionLambda;
        this.onError = mainActivityCallbacks;
        this.timestamp = timestamp;
        this.onComplete = captureCallbacks;
    }

    @Override
    public final void run() {
        CameraController controller;
        AutoMode mode;
        CaptureRequestOptions.Builder builder;
        mode = this.mode;
        // Each captured value is null-checked before use; a null throws from Intrinsics here,
        // before any camera option is changed.
        Intrinsics.checkNotNullParameter(mode, "$mode");
        controller = this.controller;
        Intrinsics.checkNotNullParameter(controller, "this$0");
        Camera activeCamera = this.activeCamera;
        Intrinsics.checkNotNullParameter(activeCamera, "$activeCamera");
        Context context = this.context;
        Intrinsics.checkNotNullParameter(context, "$context");
        Function1 onError = this.onError;
        Intrinsics.checkNotNullParameter(onError, "$onError");
        Function3 onComplete = this.onComplete;
        Intrinsics.checkNotNullParameter(onComplete, "$onComplete");
        // Only these two modes change request options; every other mode goes straight to the
        // delayed capture with the camera's current options.
        if (mode == AutoMode.CUSTOM || mode == AutoMode.INJECTED) {
            // Both settings go into the same builder and are applied in a single
            // setCaptureRequestOptions call.
            builder = controller.createOptionsBuilder(activeCamera);
            CaptureRequestOptions.Builder builder2 = builder;
            // Value 0 is the camera2 OFF setting for both edge enhancement and noise reduction.
            builder2.setCaptureRequestOption(CaptureRequest.EDGE_MODE, 0);
            builder2.setCaptureRequestOption(CaptureRequest.NOISE_REDUCTION_MODE, 0);
            CaptureRequestOptions newBuilder = builder2.build();
            Camera2CameraControl cameraControl = this.cameraControl;
            cameraControl.setCaptureRequestOptions(newBuilder);
        }
        Looper looper = Looper.getMainLooper();
        Handler handler = new Handler(looper);
        MainActionLambda session = (MainActionLambda) this.session;
        MainActivityCallbacks handler2 = (MainActivityCallbacks) onError;
        CaptureCallbacks runnable = (CaptureCallbacks) onComplete;
        long timestamp = this.timestamp;
        // The capture starts 150 ms after this post, on the main thread. Passing onError before
        // the timestamp and onComplete after it selects DelayedCaptureTask's mode-1 constructor,
        // which is the SDR capture.
        handler.postDelayed(new DelayedCaptureTask(controller, context, session, handler2, timestamp, runnable), 150);
    }
}
