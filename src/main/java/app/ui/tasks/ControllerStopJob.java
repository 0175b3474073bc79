package app.ui.tasks;

import app.core.x6;

import B2.SuspendLambda;
import I2.Function2;
import A2.CoroutineSingletons;
import u2.Unit;
import z2.Continuation;

/**
 * Stops the HDMI output on every emission. The value is ignored, so any signal triggers a stop.
 */
public final class ControllerStopJob extends SuspendLambda implements Function2 {
    public final CameraViewModel $controller;

    public ControllerStopJob(CameraViewModel cameraViewModel, Continuation continuation) {
        super(2, continuation);
        this.$controller = cameraViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ControllerStopJob(this.$controller, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ControllerStopJob) create((S2.t_2) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        x6.b(obj);
        // norbeRel and hdmiOutput are dereferenced without checks, so both must exist when this
        // runs.
        this.$controller.norbeRel.hdmiOutput.stop();
        return Unit.INSTANCE;
    }
}
