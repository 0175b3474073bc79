/*
 * Coroutine block run for each numeric element a collector hands it. Each call makes a fresh copy
 * bound to the same MainActivity and runs it at once, and that copy calls
 * MainActivity.refreshIntValue with the activity. The number is not passed on, so every emission
 * triggers the same refresh.
 */
package app.ui.tasks;

import com.norberel.app.ui.MainActivity;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;

public final class IntValueCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainActivity activity;

    public IntValueCollector(MainActivity mainActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = mainActivity;
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        IntValueCollector intValueCollector = new IntValueCollector(this.activity, continuation);
        return intValueCollector;
    }

    @Override
    public final Object invoke(Object object, Object continuation) {
        // The element must be a Number. It is unboxed and reboxed as Integer, but create ignores
        // it, so for example 7 and 42 lead to the identical call.
        int intValue = ((Number) object).intValue();
        IntValueCollector intValueCollector = (IntValueCollector) this.create(Integer.valueOf(intValue), (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        intValueCollector.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(object);
        MainActivity.refreshIntValue(this.activity);
        return Unit.INSTANCE;
    }
}
