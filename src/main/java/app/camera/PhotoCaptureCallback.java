/*
 * Continues a two-shot capture after its SDR photo has been saved. A null Uri ends the sequence:
 * bit depth returns to BOTH, the state is refreshed, captureInProgress is cleared and onError gets
 * a message. Otherwise the SDR duration since startTime is measured and bit depth is set to
 * 10-bit. After 500 ms on the main looper, a CaptureLauncher runs with that duration, the original
 * startTime and the same callbacks.
 */
package app.camera;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import app.camera.model.BitDepth;
import app.ui.tasks.CaptureCallbacks;
import app.ui.tasks.MainActivityCallbacks;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

/**
 * Handles the SDR photo's result: on success switches to 10-bit capture and starts the next shot after a short delay.
 */
public final class PhotoCaptureCallback extends Lambda implements Function1 {
    public final CameraController engine;
    public final Function1 onError;
    public final long startTime;
    public final Context context;
    public final Function3 request;

    public PhotoCaptureCallback(CameraController engine, MainActivityCallbacks onError,
                                 long startTime, Context context, CaptureCallbacks request) {
        super(1);
        this.engine = engine;
        this.onError = onError;
        this.startTime = startTime;
        this.context = context;
        this.request = request;
    }

    @Override
    public Object invoke(Object uriObj) {
        Uri sdrUri = (Uri) uriObj;
        if (sdrUri == null) {
            engine.setCaptureBitDepth(BitDepth.BOTH);
            engine.refreshState();
            engine.captureInProgress = false;
            onError.invoke("Failed to capture SDR photo");
        } else {
            // Measured before the 500 ms delay, so the wait is not counted in the SDR time.
            long sdrDuration = System.currentTimeMillis() - startTime;
            // On this path captureInProgress is left set, because the follow-up shot is still to
            // come.
            engine.setCaptureBitDepth(BitDepth.BIT_10);
            engine.refreshState();
            
            new Handler(Looper.getMainLooper()).postDelayed(new CaptureLauncher(engine, context, (CaptureCallbacks) request, sdrDuration, startTime, (MainActivityCallbacks) onError), 500L);
        }
        return Unit.INSTANCE;
    }
}
