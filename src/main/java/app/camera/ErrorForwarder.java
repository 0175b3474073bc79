/*
 * Handles a capture error string. Modes 0 and 1 reset the capture bit depth to BOTH and refresh
 * the engine state. Modes 3 and 5 only refresh, and other modes change neither. Every mode then
 * clears captureInProgress and passes the same message on to onError.
 */
package app.camera;

import app.camera.model.BitDepth;
import app.ui.tasks.MainActivityCallbacks;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

/**
 * Resets the engine's capture state as the mode requires and forwards the error to the caller's callback.
 */
public final class ErrorForwarder extends Lambda implements Function1 {
    public final int mode;
    public final CameraController engine;
    public final Function1 onError;

    public ErrorForwarder(CameraController engine, MainActivityCallbacks onError, int mode) {
        super(1);
        this.mode = mode;
        this.engine = engine;
        this.onError = onError;
    }

    @Override
    public Object invoke(Object error) {
        String err = (String) error;
        switch (mode) {
            case 0:
            case 1:
                engine.setCaptureBitDepth(BitDepth.BOTH);
                engine.refreshState();
                break;
            case 3:
            case 5:
                engine.refreshState();
                break;
        }
        // Cleared after the mode-specific reset and before the caller's callback runs.
        engine.captureInProgress = false;
        onError.invoke(err);
        return Unit.INSTANCE;
    }
}
