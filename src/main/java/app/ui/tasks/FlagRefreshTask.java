/*
 * Coroutine body that calls refreshFlagState on the activity each time it runs, typically once per
 * value of a collected boolean flow. The emitted boolean is unboxed in invoke, but create drops
 * it, so only the fact that a value arrived matters, not whether it is true or false.
 */
package app.ui.tasks;

import com.norberel.app.ui.MainActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Refreshes the activity whenever the observed boolean flag emits.
 */
public final class FlagRefreshTask extends SuspendLambda implements Function2<Object, Object, Object> {

    public final MainActivity activity;

    /**
     * Arity 2 matches Function2: the emitted value plus the continuation.
     */
    public FlagRefreshTask(MainActivity mainActivity, Continuation completion) {
        super(2, completion);
        this.activity = mainActivity;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new FlagRefreshTask(this.activity, completion);
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        final boolean booleanValue = ((Boolean) value).booleanValue();
        // Builds a fresh instance for each call and runs its body at once; the body has no
        // suspension point, so Unit comes straight back.
        return ((FlagRefreshTask) create(Boolean.valueOf(booleanValue), (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        int defaultFlag = MainActivity.DEFAULT_FLAG;
        this.activity.refreshFlagState();
        return Unit.INSTANCE;
    }
}
