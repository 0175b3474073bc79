package app.ui.tasks;

import app.core.x6;

import B2.SuspendLambda;
import I2.Function2;
import A2.CoroutineSingletons;
import u2.Unit;
import z2.Continuation;

/**
 * Recomputes the storage estimate on every emission. Only the arrival of a value matters, not its
 * content.
 */
public final class ControllerSyncJob extends SuspendLambda implements Function2 {
    public final CameraViewModel $controller;

    public ControllerSyncJob(CameraViewModel cameraViewModel, Continuation continuation) {
        super(2, continuation);
        this.$controller = cameraViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The collected value is not kept because invokeSuspend never reads it.
        return new ControllerSyncJob(this.$controller, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ControllerSyncJob) create((S2.t_2) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        x6.b(obj);
        this.$controller.updateStorageEstimate();
        return Unit.INSTANCE;
    }
}
