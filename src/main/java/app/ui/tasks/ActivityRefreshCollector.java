/*
 * Coroutine block run for each Boolean a collector hands it. Every call builds a fresh copy bound
 * to the same MainActivity and runs it straight through, and that copy calls refreshState on the
 * activity. The Boolean is never kept, so only the arrival of a value matters.
 */
package app.ui.tasks;

import com.norberel.app.ui.MainActivity;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;

public final class ActivityRefreshCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainActivity activity;

    public ActivityRefreshCollector(MainActivity mainActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = mainActivity;
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        ActivityRefreshCollector activityRefreshCollector = new ActivityRefreshCollector(this.activity, continuation);
        return activityRefreshCollector;
    }

    @Override
    public final Object invoke(Object object, Object continuation) {
        // A non-Boolean element fails this cast with ClassCastException. invokeSuspend gets Unit
        // rather than a failure result and never suspends, so invoke returns Unit once the refresh
        // is done.
        ActivityRefreshCollector activityRefreshCollector = (ActivityRefreshCollector) this.create((Boolean) object, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        activityRefreshCollector.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(object);
        int flag = MainActivity.DEFAULT_FLAG;
        this.activity.refreshState();
        return Unit.INSTANCE;
    }
}
