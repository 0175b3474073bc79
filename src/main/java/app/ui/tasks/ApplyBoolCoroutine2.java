/*
 * Asks the MainActivity to refresh its controls each time a Boolean is emitted, ignoring the
 * value. invoke creates a new instance for the call and runs invokeSuspend at once, so nothing
 * suspends and Unit is always the return value.
 */
package app.ui.tasks;

import com.norberel.app.ui.MainActivity;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;

public final class ApplyBoolCoroutine2 extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Shared by every instance that create makes, so all of them act on the same activity.
     */
    public final MainActivity activity;

    public ApplyBoolCoroutine2(MainActivity mainActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = mainActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ApplyBoolCoroutine2(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Boolean) obj).booleanValue();
        ApplyBoolCoroutine2 invokeSuspend = (ApplyBoolCoroutine2) create((Boolean) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // Unit stands in as a successful result, so the failure check below does not throw here.
        invokeSuspend.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Throws only when resumed with a failed result; the direct call from invoke passes Unit.
        ResultKt.throwOnFailure(obj);
        this.activity.refreshControls();
        return Unit.INSTANCE;
    }
}
