package app.ui.tasks;

import app.camera.StabilisationStatus;
import app.camera.model.CameraMode;

import app.core.x6;

/**
 * Combines the camera mode and the stabilisation status into one pair. The status may be null.
 */
public final class PairCreateCoroutine extends B2.i_2 implements I2.q {
    public CameraMode state;
    public StabilisationStatus config;

    @Override
    public final Object a(Object obj, Object obj2, Object obj3) {
        CameraMode cameraMode = (CameraMode) obj;
        StabilisationStatus status = (StabilisationStatus) obj2;
        z2.d_2 continuation = (z2.d_2) obj3;
        PairCreateCoroutine coroutine = new PairCreateCoroutine(3, continuation);
        coroutine.state = cameraMode;
        coroutine.config = status;
        return coroutine.invokeSuspend(u2.j_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        x6.b(obj);
        // The mode goes first and the status second, and StabilizationLabelCoroutine reads them
        // back in that order.
        return new u2.d_2(this.state, this.config);
    }

    public PairCreateCoroutine(int i, z2.d_2 continuation) {
        super(i, continuation);
    }
}
