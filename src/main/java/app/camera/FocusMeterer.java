/*
 * Deferred action that starts focus and metering on the stored camera with the stored
 * FocusMeteringAction when invoked, then returns Unit.
 */
package app.camera;

import androidx.camera.core.Camera;
import androidx.camera.core.FocusMeteringAction;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class FocusMeterer extends Lambda implements Function0 {
    public final int variant;
    public final Camera camera;
    public final FocusMeteringAction action;

    public FocusMeterer(Camera camera, FocusMeteringAction action, int variant) {
        super(0);
        this.variant = variant;
        this.camera = camera;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        // All three branches issue the same request, so the variant value does not change the
        // behaviour.
        switch (this.variant) {
            case 0:
                {
                    // The future returned by startFocusAndMetering is not kept, so the caller
                    // learns neither success nor cancellation.
                    this.camera.getCameraControl().startFocusAndMetering(this.action);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    this.camera.getCameraControl().startFocusAndMetering(this.action);
                    return Unit.INSTANCE;
                }
            default:
                {
                    this.camera.getCameraControl().startFocusAndMetering(this.action);
                    return Unit.INSTANCE;
                }
        }
    }
}
