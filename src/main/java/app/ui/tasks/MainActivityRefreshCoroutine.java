/*
 * Calls MainActivity.refreshLayout each time a Boolean is emitted; the value is unboxed as a check
 * and otherwise ignored. invoke creates a new instance for each value and runs invokeSuspend
 * directly, so no suspension happens.
 */
package app.ui.tasks;

import com.norberel.app.ui.MainActivity;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;

public final class MainActivityRefreshCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainActivity activity;

    public MainActivityRefreshCoroutine(MainActivity mainActivity2, Continuation continuation) {
        super(2, continuation);
        this.activity = mainActivity2;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The argument is dropped because the body needs only the activity.
        return new MainActivityRefreshCoroutine(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Boolean) obj).booleanValue();
        ((MainActivityRefreshCoroutine) create((Boolean) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure, before any UI work.
        ResultKt.throwOnFailure(obj);
        int i = MainActivity.stability;
        this.activity.refreshLayout();
        return Unit.INSTANCE;
    }
}
