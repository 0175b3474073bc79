package app.camera2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Kind 0 is told the outcome of a logical-camera fallback: a config to open instead, or the
 * message to report when there is nothing to fall back to.
 */
public final class ErrorCallback extends Lambda implements Function1 {
    public final Camera2Engine engine;
    public final int kind;

    public ErrorCallback(Camera2Engine engine, int kind) {
        super(1);
        this.engine = engine;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object outcome) {
        if (outcome instanceof CameraConfig) {
            CameraConfig next = (CameraConfig) outcome;
            this.engine.selectedCamera = next;
            this.engine.selectAndOpen(next);
        } else {
            this.engine.reportError(String.valueOf(outcome));
        }
        return Unit.INSTANCE;
    }
}
