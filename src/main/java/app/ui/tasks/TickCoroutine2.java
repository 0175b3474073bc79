package app.ui.tasks;

import app.camera.event.CameraEvent;

import app.core.x6;

/**
 * Calls onCameraEvent for every CameraEvent. The event is dropped in create, so its content never
 * changes what happens.
 */
public final class TickCoroutine2 extends B2.i_2 implements I2.p_2 {
    public final CameraViewModel viewModel;

    public TickCoroutine2(CameraViewModel cameraViewModel, z2.d_2 continuation) {
        super(2, continuation);
        this.viewModel = cameraViewModel;
    }

    @Override
    public final z2.d_2 create(Object obj, z2.d_2 continuation) {
        return new TickCoroutine2(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        TickCoroutine2 coroutine = (TickCoroutine2) create((CameraEvent) obj, (z2.d_2) obj2);
        u2.j_2 unit = u2.j_2.a;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        A2.a_2 coroutineSingletons = A2.a_2.COROUTINE_SUSPENDED;
        x6.b(obj);
        this.viewModel.onCameraEvent();
        return u2.j_2.a;
    }
}
