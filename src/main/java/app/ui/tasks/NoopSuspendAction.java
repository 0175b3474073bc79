package app.ui.tasks;

import app.camera.model.CaptureMode2;
import app.core.x6;

import B2.SuspendLambda;
import A2.CoroutineSingletons;
import u2.Unit;
import z2.Continuation;

/**
 * Four-argument suspend callback with no effect beyond unboxing and casting its arguments.
 */
public final class NoopSuspendAction extends SuspendLambda implements I2.r {
    @Override
    public final Object g(Object obj, Object obj2, Object obj3, Object obj4) {
        // The first two arguments are unboxed as Booleans, so null or non-Boolean values throw
        // even though the results are unused.
        CaptureMode2 captureMode2 = (CaptureMode2) obj3;
        Continuation continuation = (Continuation) obj4;
        ((Boolean) obj).booleanValue();
        ((Boolean) obj2).booleanValue();
        // Always completes with Unit and never suspends.
        NoopSuspendAction noopSuspendAction = new NoopSuspendAction(4, continuation);
        Unit unit = Unit.INSTANCE;
        noopSuspendAction.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        x6.b(obj);
        return Unit.INSTANCE;
    }

    public NoopSuspendAction(int i, Continuation continuation) {
        super(i, continuation);
    }
}
