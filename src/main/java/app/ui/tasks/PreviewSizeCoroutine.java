/*
 * Coroutine body that runs MainActivity.updateFormatLabels for its activity each time it is
 * invoked with a Size and a continuation.
 */
package app.ui.tasks;

import android.util.Size;

import com.norberel.app.ui.MainActivity;

import kotlin.ResultKt;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;

public final class PreviewSizeCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainActivity activity;

    /**
     * Arity 2 fits the (Size, continuation) pair, and create copies only the activity into each
     * fresh instance.
     */
    public PreviewSizeCoroutine(MainActivity mainActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = mainActivity;
    }

    @Override // coroutines.SuspendBlock
    public final Continuation create(Object obj, Continuation continuation) {
        return new PreviewSizeCoroutine(this.activity, continuation);
    }

    @Override // functions.Func2
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a Size or a ClassCastException is thrown; create ignores it,
        // and the body runs immediately with Unit.
        return ((PreviewSizeCoroutine) create((Size) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // coroutines.SuspendBlock
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure passed as the resume result is rethrown before the labels are touched.
        ResultKt.throwOnFailure(obj);
        MainActivity.updateFormatLabels(this.activity);
        return Unit.INSTANCE;
    }
}
