/*
 * Runs MainActivity.filterIsoValues for the activity each time an AutoManualMode value arrives;
 * the value only triggers the call and create discards it.
 */
package app.ui.tasks;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import app.camera.model.AutoManualMode;
import com.norberel.app.ui.MainActivity;

import kotlin.ResultKt;

public final class ShutterCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainActivity activity;

    public ShutterCoroutine(MainActivity mainActivity, Continuation completion) {
        super(2, completion);
        this.activity = mainActivity;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // Each run gets a fresh instance holding only the activity and the given completion.
        return new ShutterCoroutine(this.activity, completion);
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        // A value that is not an AutoManualMode fails this cast before a new instance is made.
        AutoManualMode autoManualMode = (AutoManualMode) value;
        ShutterCoroutine shutterCoroutine = (ShutterCoroutine) create(autoManualMode, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        shutterCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result is rethrown, so the ISO values are not filtered for it.
        ResultKt.throwOnFailure(result);
        MainActivity.filterIsoValues(this.activity);
        return Unit.INSTANCE;
    }
}
