/*
 * Runs MainActivity.filterShutterSpeeds for the activity on each numeric value received; the
 * number is only a trigger and create drops it.
 */
package app.ui.tasks;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import com.norberel.app.ui.MainActivity;

import kotlin.ResultKt;

public final class TickCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainActivity activity;

    public TickCoroutine(MainActivity mainActivity, Continuation completion) {
        super(2, completion);
        this.activity = mainActivity;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // Each call gets a fresh instance sharing only the activity.
        return new TickCoroutine(this.activity, completion);
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        // Accepts any Number, narrowing it to long and boxing it again; a value that is not a
        // Number throws ClassCastException here.
        long longValue = ((Number) value).longValue();
        Continuation continuation = (Continuation) completion;
        TickCoroutine tickCoroutine = (TickCoroutine) create(Long.valueOf(longValue), continuation);
        Unit unit = Unit.INSTANCE;
        tickCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result is rethrown before the shutter speeds are filtered.
        ResultKt.throwOnFailure(result);
        MainActivity.filterShutterSpeeds(this.activity);
        return Unit.INSTANCE;
    }
}
