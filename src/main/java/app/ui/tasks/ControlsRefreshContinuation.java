/*
 * Coroutine body that refreshes the main activity's controls each time it receives a Boolean; only
 * the Boolean's presence matters, not its value. invoke builds a fresh instance and runs its body
 * at once with Unit, so it never suspends and returns Unit.
 */
package app.ui.tasks;

import kotlin.ResultKt;
import com.norberel.app.ui.MainActivity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ControlsRefreshContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainActivity activity;

    public ControlsRefreshContinuation(MainActivity mainActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = mainActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ControlsRefreshContinuation(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Boolean bool = (Boolean) obj;
        // Dereferences the argument, so a null value throws here instead of being passed on.
        bool.getClass();
        ControlsRefreshContinuation continuation = (ControlsRefreshContinuation) create(bool, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        continuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure result is rethrown before the controls are touched.
        ResultKt.throwOnFailure(obj);
        int classInit = MainActivity.$r8$clinit;
        this.activity.refreshControls();
        return Unit.INSTANCE;
    }
}
