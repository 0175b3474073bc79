/*
 * Receives the Uri of a finished photo save, which is null when nothing was saved, and reports it.
 * The engine's captureInProgress flag is cleared. Then onSaved gets the milliseconds since
 * startTime plus the Uri, or onError gets a failure message. Mode 1 also calls refreshState first
 * and puts the elapsed time in onSaved's second argument, with zero in the first. Other modes put
 * it in the first argument.
 */
package app.camera;

import android.net.Uri;

import app.ui.tasks.CaptureCallbacks;
import app.ui.tasks.MainActivityCallbacks;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

/**
 * Handles a photo capture's result: reports the elapsed time with the saved Uri, or the error when nothing was saved.
 */
public final class CaptureResultCallback extends Lambda implements Function1 {
    public final int mode;
    public final CameraController engine;
    public final Function3 onSaved;
    public final long startTime;
    public final Function1 onError;

    public CaptureResultCallback(CameraController engine, CaptureCallbacks onSaved, long startTime, MainActivityCallbacks onError, int mode) {
        // Arity 1 matches the single Uri argument passed to invoke.
        super(1);
        this.mode = mode;
        this.engine = engine;
        this.onSaved = onSaved;
        this.startTime = startTime;
        this.onError = onError;
    }

    @Override
    public Object invoke(Object uriObj) {
        Uri uri = (Uri) uriObj;
        if (mode == 1) {
            // the elapsed time goes in the second slot in this mode
            engine.refreshState();
            engine.captureInProgress = false;
            if (uri != null) {
                onSaved.invoke(0L, System.currentTimeMillis() - startTime, uri);
            } else {
                onError.invoke("Failed to capture CUST photo");
            }
            return Unit.INSTANCE;
        }
        engine.captureInProgress = false;
        if (uri != null) {
            onSaved.invoke(System.currentTimeMillis() - startTime, 0L, uri);
        } else {
            onError.invoke("Failed to capture photo");
        }
        return Unit.INSTANCE;
    }
}
