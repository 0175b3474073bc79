/*
 * Coroutine body that calls MainActivity.resetSessionState for the activity each time it runs,
 * typically once per value of a collected boolean flow.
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
 * Resets the activity's session state whenever the observed flag emits.
 */
public final class ResetStateStep extends SuspendLambda implements Function2<Object, Object, Object> {

    public final MainActivity activity;

    public ResetStateStep(MainActivity mainActivity, Continuation completion) {
        super(2, completion);
        this.activity = mainActivity;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // The emitted boolean is not stored, so true and false both trigger the same reset.
        return new ResetStateStep(this.activity, completion);
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        final boolean booleanValue = ((Boolean) value).booleanValue();
        // Unboxes the Boolean, which throws ClassCastException for any other type, then runs a
        // fresh instance's body at once; with no suspension point, it returns Unit.
        return ((ResetStateStep) create(Boolean.valueOf(booleanValue), (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        MainActivity.resetSessionState(this.activity);
        return Unit.INSTANCE;
    }
}
