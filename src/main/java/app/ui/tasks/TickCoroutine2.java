/*
 * Suspend body launched in a CoroutineScope that forwards a single event to the camera view model.
 * The scope argument only has to pass the cast in invoke; create copies just the view model. The
 * body calls onCameraEvent once and returns Unit without suspending.
 */
package app.ui.tasks;

import viewmodel.CameraViewModel;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import kotlin.ResultKt;

public final class TickCoroutine2 extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CameraViewModel viewModel;

    public TickCoroutine2(CameraViewModel cameraViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = cameraViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new TickCoroutine2(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A first argument that is not a CoroutineScope fails this cast, even though the scope is
        // not used.
        TickCoroutine2 coroutine = (TickCoroutine2) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // Each run makes exactly one onCameraEvent call; repeated events need repeated launches.
        this.viewModel.onCameraEvent();
        return Unit.INSTANCE;
    }
}
