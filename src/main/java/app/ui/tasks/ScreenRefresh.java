/*
 * Refreshes the activity's format labels each time it is invoked with a String. The string's
 * content is never read; only the arrival of an update matters. Every invoke builds a new instance
 * through create and runs invokeSuspend straight through, as it never suspends.
 */
package app.ui.tasks;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import com.norberel.app.ui.MainActivity;

import kotlin.ResultKt;

public final class ScreenRefresh extends SuspendLambda implements Function2<Object, Object, Object> {
    public ScreenRefresh(MainActivity mainActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = mainActivity;
    }

    public final MainActivity activity;

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ScreenRefresh(activity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A non-String argument fails this cast with ClassCastException before any refresh; null
        // passes the cast.
        ScreenRefresh screenRefresh = (ScreenRefresh) create((String) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        screenRefresh.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        MainActivity.updateFormatLabels(activity);
        return Unit.INSTANCE;
    }

}
