/*
 * Redraws the exposure HUD on the MainActivity each time an index is emitted. The index value is
 * not used by the update. invoke creates a new instance and runs it synchronously, returning Unit.
 */
package app.ui.tasks;

import com.norberel.app.ui.MainActivity;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;

public final class ApplyIndexCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainActivity activity;

    public ApplyIndexCoroutine(MainActivity mainActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = mainActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ApplyIndexCoroutine(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Unboxing through Number throws if the emitted value is null; the int is boxed again only
        // to pass to create, which discards it.
        int intValue = ((Number) obj).intValue();
        ApplyIndexCoroutine invokeSuspend = (ApplyIndexCoroutine) create(Integer.valueOf(intValue), (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        invokeSuspend.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // The HUD reads whatever it needs from the activity itself, since no value is handed over
        // here.
        MainActivity.updateExposureHud(this.activity);
        return Unit.INSTANCE;
    }
}
