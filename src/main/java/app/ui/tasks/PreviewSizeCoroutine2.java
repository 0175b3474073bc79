/*
 * Suspend step run with a Size that refreshes the activity's format labels. The Size itself is not
 * kept: create makes a copy that holds only the activity, and invoke runs that copy's body at
 * once, so each emission just triggers updateFormatLabels.
 */
package app.ui.tasks;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import android.util.Size;

import com.norberel.app.ui.MainActivity;

import kotlin.ResultKt;

public final class PreviewSizeCoroutine2 extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainActivity activity;

    public PreviewSizeCoroutine2(MainActivity mainActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = mainActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new PreviewSizeCoroutine2(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The cast requires an android.util.Size argument, even though its value is dropped.
        PreviewSizeCoroutine2 coroutine = (PreviewSizeCoroutine2) create((Size) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        MainActivity.updateFormatLabels(this.activity);
        return Unit.INSTANCE;
    }
}
