/*
 * Combines two Boolean inputs into one value, with mode choosing the result: modes 0 and 1 return
 * the pair (first, second), and any other mode returns first && !second. Each invoke call builds a
 * new instance with arity 3 and the same mode, and stores the two inputs in first and second. It
 * then runs invokeSuspend straight away and returns that result rather than Unit.
 */
package app.ui.tasks;

import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Pair;
import kotlin.jvm.functions.Function3;

public final class BooleanPairMapper extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public boolean first;
    /**
     * Selects the combining rule; it is copied to every instance invoke creates, so a mapper keeps
     * its rule across calls.
     */
    public final int mode;
    public boolean second;

    public BooleanPairMapper(int i, Continuation continuation, int i2) {
        super(i, continuation);
        this.mode = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        int i = this.mode;
        boolean firstValue = ((Boolean) obj).booleanValue();
        boolean secondValue = ((Boolean) obj2).booleanValue();
        Continuation continuation = (Continuation) obj3;
        // The three branches differ only in the mode passed on; the constructor's first argument
        // is the lambda arity, always 3 here, not the mode.
        switch (i) {
            case 0:
                BooleanPairMapper booleanPairMapper = new BooleanPairMapper(3, continuation, 0);
                booleanPairMapper.first = firstValue;
                booleanPairMapper.second = secondValue;
                return booleanPairMapper.invokeSuspend(Unit.INSTANCE);
            case 1:
                BooleanPairMapper booleanPairMapper2 = new BooleanPairMapper(3, continuation, 1);
                booleanPairMapper2.first = firstValue;
                booleanPairMapper2.second = secondValue;
                return booleanPairMapper2.invokeSuspend(Unit.INSTANCE);
            default:
                BooleanPairMapper booleanPairMapper3 = new BooleanPairMapper(3, continuation, 2);
                booleanPairMapper3.first = firstValue;
                booleanPairMapper3.second = secondValue;
                return booleanPairMapper3.invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.mode) {
            case 0:
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                return new Pair(Boolean.valueOf(this.first), Boolean.valueOf(this.second));
            case 1:
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                return new Pair(Boolean.valueOf(this.first), Boolean.valueOf(this.second));
            default:
                CoroutineSingletons coroutineSingletons3 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                // Example: first true and second false gives true; every other combination gives
                // false.
                return Boolean.valueOf(this.first && !this.second);
        }
    }
}
