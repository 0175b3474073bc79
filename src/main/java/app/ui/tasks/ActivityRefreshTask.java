/*
 * Coroutine body that hides the activity's overlay through MainActivity.hideOverlay each time it
 * runs with a BoostLevel value, then returns Unit. The BoostLevel itself is never read; its
 * arrival is the only trigger.
 */
package app.ui.tasks;

import com.norberel.app.ui.MainActivity;

import app.camera.model.BoostLevel;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ActivityRefreshTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainActivity activity;

    public ActivityRefreshTask(MainActivity mainActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = mainActivity;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        // A fresh instance is built for each run so that each run has its own continuation; the
        // incoming value is dropped here.
        return new ActivityRefreshTask(this.activity, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The BoostLevel cast only checks the argument's type, then a fresh copy is started with
        // Unit as its resume value.
        return ((ActivityRefreshTask) create((BoostLevel) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure result, so hideOverlay runs only on
        // a successful resume.
        ResultKt.throwOnFailure(obj);
        MainActivity.hideOverlay(this.activity);
        return Unit.INSTANCE;
    }
}
