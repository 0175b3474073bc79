/*
 * Hides the focus and exposure indicators each time a CameraEvent arrives. The event's content is
 * never read: create drops it, and the body runs the same two hide calls for any event. It never
 * suspends and returns Unit.
 */
package app.ui.tasks;

import com.norberel.app.ui.MainActivity;

import core.ResultUtils;
import events.CameraEvent;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class MeteringResetCoroutine extends SuspendLambda implements Function2 {
    public final MainActivity activity;

    public MeteringResetCoroutine(MainActivity mainActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = mainActivity;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object value, Continuation continuation) {
        // The emitted value is discarded here, so no event field can affect the result.
        return new MeteringResetCoroutine(this.activity, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object value, Object continuation) {
        return ((MeteringResetCoroutine) create((CameraEvent) value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultUtils.throwOnFailure(result);
        int flag = MainActivity.DEFAULT_FLAG;
        MainActivity mainActivity = this.activity;
        // Both indicators live on the camera state's controller; focus is hidden first, then
        // exposure.
        mainActivity.getCameraState().controller.focusIndicator.hide();
        mainActivity.getCameraState().controller.exposureIndicator.hide();
        return Unit.INSTANCE;
    }
}
