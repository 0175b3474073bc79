/*
 * Refreshes the exposure HUD each time it is invoked with a number. The value is unboxed as a
 * double but not kept, since updateExposureHud takes only the activity. create makes a fresh
 * instance on the same activity, and invoke runs it immediately to Unit.
 */
package app.ui.tasks;

import com.norberel.app.ui.MainActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ZoomUpdateContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainActivity activity;

    public ZoomUpdateContinuation(MainActivity mainActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = mainActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ZoomUpdateContinuation(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Unboxing throws on a null argument before any HUD work.
        double doubleValue = ((Number) obj).doubleValue();
        return ((ZoomUpdateContinuation) create(Double.valueOf(doubleValue), (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume value is rethrown here, so the HUD is only updated on success.
        ResultKt.throwOnFailure(obj);
        MainActivity.updateExposureHud(this.activity);
        return Unit.INSTANCE;
    }
}
