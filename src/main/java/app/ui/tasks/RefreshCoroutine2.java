/*
 * Calls the activity's refreshCameraState once per incoming Boolean, whether true or false, as a
 * suspend lambda that completes without suspending.
 */
package app.ui.tasks;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import com.norberel.app.ui.MainActivity;

import kotlin.ResultKt;

public final class RefreshCoroutine2 extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainActivity activity;

    public RefreshCoroutine2(MainActivity mainActivity, Continuation completion) {
        super(2, completion);
        this.activity = mainActivity;
    }

    /** The step as CollectRefreshRequests builds it. */
    public RefreshCoroutine2(MainActivity mainActivity) {
        // Leaves the completion null; create supplies the real one for each run.
        this(mainActivity, null);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new RefreshCoroutine2(this.activity, completion);
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        Boolean bool = (Boolean) value;
        // Unboxing makes a null value fail with NullPointerException before create runs; create
        // then ignores the value.
        bool.booleanValue();
        RefreshCoroutine2 refreshCoroutine2 = (RefreshCoroutine2) create(bool, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        refreshCoroutine2.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failed result, skipping the refresh.
        ResultKt.throwOnFailure(result);
        int flag = MainActivity.DEFAULT_FLAG;
        this.activity.refreshCameraState();
        return Unit.INSTANCE;
    }
}
