package app.ui.tasks;

import kotlin.ResultKt;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import viewmodel.CameraViewModel;

/**
 * Prepares the custom video save location (ensureFolder) on every emission. The value is ignored.
 */
public final class ControllerStopJob extends SuspendLambda implements Function2<Object, Object, Object> {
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
        return ((ControllerStopJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // norbeRel and videoSaveLocation are dereferenced without checks, so both must exist when this
        // runs.
        this.$controller.norbeRel.videoSaveLocation.ensureFolder();
        return Unit.INSTANCE;
    }
}
