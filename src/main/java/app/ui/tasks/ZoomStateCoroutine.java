/*
 * Packs a Boolean, a BitDepth and two integers into Triple(flag, bitDepth, Pair(first, second)).
 * invoke copies the four arguments into a fresh instance whose completion is the fifth argument
 * and runs its body at once, without suspending.
 */
package app.ui.tasks;

import kotlin.Pair;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function5;
import app.camera.model.BitDepth;
import kotlin.Triple;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class ZoomStateCoroutine extends SuspendLambda implements Function5<Object, Object, Object, Object, Object, Object> {
    public boolean enabled;
    public BitDepth zoomState;
    public int first;
    public int second;

    /**
     * arity is the argument count reported to the coroutine runtime; invoke always passes 5.
     */
    public ZoomStateCoroutine(int arity, Continuation completion) {
        super(arity, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4, Object obj5) {
        boolean bool = (Boolean) obj;
        BitDepth bitDepth = (BitDepth) obj2;
        // The integers arrive as Number, so any numeric box is accepted and narrowed by intValue.
        int intValue = ((Number) obj3).intValue();
        int intValue2 = ((Number) obj4).intValue();
        ZoomStateCoroutine btn = new ZoomStateCoroutine(5, (Continuation) obj5);
        btn.enabled = bool;
        btn.zoomState = bitDepth;
        btn.first = intValue;
        btn.second = intValue2;
        return btn.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Combines the flag, the bit depth and the two integers into one triple
        return new Triple(this.enabled, this.zoomState, new Pair(Integer.valueOf(this.first), Integer.valueOf(this.second)));
    }
}
