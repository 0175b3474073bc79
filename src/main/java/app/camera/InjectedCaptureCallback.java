/*
 * Success callback for the "INJ" capture; it receives the saved image Uri. On a non-null Uri it
 * reapplies edge and noise-reduction options to the active camera and schedules a CaptureLauncher
 * on the main looper 500 ms later. That launcher gets the original start time plus the
 * milliseconds elapsed up to this callback, along with the completion and error callbacks. A null
 * Uri, or any exception during that setup, clears controller.captureInProgress and reports a
 * message through onError.
 */
package app.camera;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import android.content.Context;
import android.hardware.camera2.CaptureRequest;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.camera.camera2.interop.Camera2CameraControl;
import androidx.camera.camera2.interop.CaptureRequestOptions;
import androidx.camera.core.Camera;

import app.ui.tasks.CaptureCallbacks;
import app.ui.tasks.MainActivityCallbacks;

public final class InjectedCaptureCallback extends Lambda implements Function1 {
    public final CameraController controller;
    public final Function1 onError;
    public final long startTime;
    public final Camera activeCamera;
    public final Camera2CameraControl cameraControl;
    public final Context context;
    public final Function3 onComplete;

    public InjectedCaptureCallback(CameraController norbeRelManager, MainActivityCallbacks mainActivityCallbacks, long startTime, Camera camera, Camera2CameraControl camera2CameraControl, Context context, CaptureCallbacks captureCallbacks) {
        super(1);
        this.controller = norbeRelManager;
        this.onError = mainActivityCallbacks;
        this.startTime = startTime;
        this.activeCamera = camera;
        this.cameraControl = camera2CameraControl;
        this.context = context;
        this.onComplete = captureCallbacks;
    }

    @Override
    public final Object invoke(Object obj) {
        long elapsed;
        Camera camera;
        CameraController controller;
        Function1 onError;
        CaptureRequestOptions.Builder builder;
        Uri uri = (Uri) obj;
        // One boxed 0 serves both options; 0 is the camera2 OFF value for the edge and
        // noise-reduction modes.
        Integer n = 0;
        controller = this.controller;
        onError = this.onError;
        if (uri == null) {
            // The in-progress flag is cleared before the error is reported, so the error handler
            // already sees the capture as finished.
            controller.captureInProgress = false;
            String message = "Failed to capture INJ photo";
            onError.invoke(message);
        } else {
            // Elapsed time is measured when the image arrives, so a start of 1000 and a current
            // time of 1800 give 800. It is fixed before the 500 ms delay, so that delay is not
            // counted.
            elapsed = System.currentTimeMillis() - this.startTime;
            try {
                camera = this.activeCamera;
                builder = controller.createOptionsBuilder(camera);
                CaptureRequestOptions.Builder builder2 = builder;
                builder2.setCaptureRequestOption(CaptureRequest.EDGE_MODE, n);
                builder2.setCaptureRequestOption(CaptureRequest.NOISE_REDUCTION_MODE, n);
                CaptureRequestOptions newBuilder = builder2.build();
                Camera2CameraControl cameraControl2 = this.cameraControl;
                cameraControl2.setCaptureRequestOptions(newBuilder);
                Looper looper = Looper.getMainLooper();
                Handler handler = new Handler(looper);
                Context context2 = this.context;
                long startTime = this.startTime;
                CaptureCallbacks runnable = (CaptureCallbacks) this.onComplete;
                CaptureLauncher handler2 = new CaptureLauncher(controller, context2, startTime, elapsed, runnable, (MainActivityCallbacks) onError);
                handler.postDelayed(handler2, 500);
            } catch (Exception onErrorException) {
                // On failure the controller's capture state is reset and the flag cleared before
                // reporting. getMessage may be null, which StringBuilder appends as the text
                // "null".
                controller.resetCapture();
                controller.captureInProgress = false;
                StringBuilder stringBuilder = new StringBuilder();
                StringBuilder message2 = stringBuilder.append("Failed to setup INJ capture: ");
                String errorMessage = onErrorException.getMessage();
                String string = message2.append(errorMessage).toString();
                onError.invoke(string);
            }
        }
        return Unit.INSTANCE;
    }
}
