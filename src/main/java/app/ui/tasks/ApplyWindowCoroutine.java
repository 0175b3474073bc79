/*
 * Updates the format labels on the MainActivity whenever a Boolean is emitted. The Boolean is
 * checked for type but otherwise ignored. invoke makes a fresh instance, runs it synchronously and
 * returns Unit, so callers never see a suspension.
 */
package app.ui.tasks;

import com.norberel.app.ui.MainActivity;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;

public final class ApplyWindowCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Passed unchanged into every instance that create builds.
     */
    public final MainActivity activity;

    public ApplyWindowCoroutine(MainActivity mainActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = mainActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ApplyWindowCoroutine(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Boolean) obj).booleanValue();
        ApplyWindowCoroutine invokeSuspend = (ApplyWindowCoroutine) create((Boolean) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // Unit is supplied as a success value, so the failure check below cannot throw on this
        // call.
        invokeSuspend.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // The labels are rebuilt from the activity's own state, since no value is handed over.
        MainActivity.updateFormatLabels(this.activity);
        return Unit.INSTANCE;
    }
}
