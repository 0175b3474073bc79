/*
 * Rebuilds the activity's video options each time a String is emitted. The string itself is never
 * used: create discards it, and the body only calls refreshVideoOptions. It never suspends and
 * returns Unit, so each emission leads to exactly one refresh.
 */
package app.ui.tasks;

import com.norberel.app.ui.MainActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ViewRefreshCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainActivity activity;

    public ViewRefreshCoroutine(MainActivity mainActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = mainActivity;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object value, Continuation continuation) {
        // No value is stored on the new instance, so every emission behaves the same.
        return new ViewRefreshCoroutine(this.activity, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object value, Object continuation) {
        // The cast requires a String emission even though its content is ignored.
        return ((ViewRefreshCoroutine) create((String) value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        int flag = MainActivity.DEFAULT_FLAG;
        // This runs on every emission, including one that repeats an earlier value, so a repeated
        // string still triggers a fresh rebuild.
        this.activity.refreshVideoOptions();
        return Unit.INSTANCE;
    }
}
