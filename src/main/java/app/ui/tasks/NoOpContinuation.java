/*
 * Coroutine body that takes a Boolean and only rethrows a failed resume value before returning
 * Unit. It holds no activity, unlike its neighbours. The constructor takes the arity from its
 * caller, while create always passes 2.
 */
package app.ui.tasks;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class NoOpContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new NoOpContinuation(2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The value is unboxed and then dropped, so a null argument still throws here.
        boolean booleanValue = ((Boolean) obj).booleanValue();
        return ((NoOpContinuation) create(Boolean.valueOf(booleanValue), (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        return Unit.INSTANCE;
    }

    public NoOpContinuation(int i, Continuation continuation) {
        super(i, continuation);
    }
}
