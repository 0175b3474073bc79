/*
 * Coroutine body that calls MainActivity.filterIsoValues for its activity each time it is invoked
 * with a number and a continuation.
 */
package app.ui.tasks;

import com.norberel.app.ui.MainActivity;

import kotlin.ResultKt;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;

public final class CameraRefreshCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainActivity activity;

    /**
     * Arity 2 matches the (value, continuation) pair; the activity is the only state, and create
     * copies it into each fresh instance.
     */
    public CameraRefreshCoroutine(MainActivity mainActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = mainActivity;
    }

    @Override // SuspendLambda
    public final Continuation create(Object obj, Continuation continuation) {
        return new CameraRefreshCoroutine(this.activity, continuation);
    }

    @Override // Function2
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a Number or a ClassCastException is thrown; its int is boxed
        // for create, which ignores it, and the body then runs at once with Unit as the resume
        // result.
        return ((CameraRefreshCoroutine) create(Integer.valueOf(((Number) obj).intValue()), (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // SuspendLambda
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure passed in as the resume result is rethrown here, before filterIsoValues runs.
        ResultKt.throwOnFailure(obj);
        MainActivity.filterIsoValues(this.activity);
        return Unit.INSTANCE;
    }
}
