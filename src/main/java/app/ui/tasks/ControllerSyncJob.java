/*
 * A coroutine block that ignores its scope argument and asks the CameraViewModel captured at
 * construction to update its storage estimate each time it runs.
 */
package app.ui.tasks;

import kotlin.ResultKt;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import viewmodel.CameraViewModel;

public final class ControllerSyncJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CameraViewModel $controller;

    public ControllerSyncJob(CameraViewModel cameraViewModel, Continuation continuation) {
        super(2, continuation);
        this.$controller = cameraViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Only the view model is carried into the new instance; the scope passed to create is not
        // stored.
        return new ControllerSyncJob(this.$controller, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ControllerSyncJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // There is no suspension point, so the estimate update finishes before Unit is returned.
        this.$controller.updateStorageEstimate();
        return Unit.INSTANCE;
    }
}
