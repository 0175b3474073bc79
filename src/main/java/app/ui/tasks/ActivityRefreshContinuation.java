/*
 * Runs MainActivity.updateFormatLabels each time it is invoked with a Boolean and a continuation.
 * invoke unboxes the Boolean, and create builds a fresh instance tied to the same activity,
 * dropping the value. invokeSuspend then runs at once. The body never suspends, so each call
 * finishes with Unit.
 */
package app.ui.tasks;

import com.norberel.app.ui.MainActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ActivityRefreshContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainActivity activity;

    public ActivityRefreshContinuation(MainActivity activity, Continuation continuation) {
        // Arity 2 means the coroutine runtime passes one value plus a continuation.
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ActivityRefreshContinuation(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        boolean booleanValue = ((Boolean) obj).booleanValue();
        return ((ActivityRefreshContinuation) create(Boolean.valueOf(booleanValue), (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A resume value that carries a failure is rethrown here, before the labels are touched.
        ResultKt.throwOnFailure(obj);
        MainActivity.updateFormatLabels(this.activity);
        return Unit.INSTANCE;
    }
}
