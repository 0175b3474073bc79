/*
 * Combine transform that pairs a CameraMode with a StabilisationStatus. invoke builds a fresh
 * copy, stores both values on it and returns the Pair produced by its body, so the caller receives
 * the Pair rather than Unit.
 */
package app.ui.tasks;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;
import app.camera.StabilisationStatus;
import app.camera.model.CameraMode;

import kotlin.ResultKt;

public final class PairCreateCoroutine extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    /**
     * First value of the pair, set by invoke on the fresh copy; config is the second.
     */
    public CameraMode state;
    public StabilisationStatus config;

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        CameraMode cameraMode = (CameraMode) obj;
        StabilisationStatus status = (StabilisationStatus) obj2;
        Continuation continuation = (Continuation) obj3;
        // The arity of 3 covers the two values plus the continuation.
        PairCreateCoroutine coroutine = new PairCreateCoroutine(3, continuation);
        coroutine.state = cameraMode;
        coroutine.config = status;
        return coroutine.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        return new Pair(this.state, this.config);
    }

    public PairCreateCoroutine(int i, Continuation continuation) {
        super(i, continuation);
    }

    /** The transform as CombinedFlowCollector2 builds it. */
    public PairCreateCoroutine(int i) {
        this(i, null);
    }
}
