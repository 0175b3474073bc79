/*
 * A four-argument suspend block that takes two booleans, a CaptureMode2 and a continuation, uses
 * none of them beyond casting and unboxing, and always returns Unit.
 */
package app.ui.tasks;

import kotlin.jvm.functions.Function4;
import app.camera.model.CaptureMode2;
import kotlin.ResultKt;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class NoopSuspendAction extends SuspendLambda implements Function4<Object, Object, Object, Object, Object> {
    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        // The casts and unboxing still throw if an argument has the wrong type or a boolean is
        // null.
        CaptureMode2 captureMode2 = (CaptureMode2) obj3;
        Continuation continuation = (Continuation) obj4;
        ((Boolean) obj).booleanValue();
        ((Boolean) obj2).booleanValue();
        // A fresh instance with arity 4 is built on each call and its invokeSuspend run at once;
        // that result is discarded and Unit is returned directly.
        NoopSuspendAction noopSuspendAction = new NoopSuspendAction(4, continuation);
        Unit unit = Unit.INSTANCE;
        noopSuspendAction.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        return Unit.INSTANCE;
    }

    public NoopSuspendAction(int i, Continuation continuation) {
        super(i, continuation);
    }
}
