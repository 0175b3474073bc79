/*
 * Pushes each BoostLevel it receives into the activity's ISO mode buttons. It follows the same
 * create/invoke/invokeSuspend pattern as the boost-button sync, but ends in updateIsoModeButtons.
 * create keeps the level in a new instance on the same activity, and invoke runs the body straight
 * away to Unit.
 */
package app.ui.tasks;

import app.camera.model.BoostLevel;
import com.norberel.app.ui.MainActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class StateUpdateContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainActivity activity;
    /**
     * Written only by create and read once in invokeSuspend, where it is cast to BoostLevel.
     */
    public Object level;

    public StateUpdateContinuation(MainActivity mainActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = mainActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        StateUpdateContinuation stateUpdateContinuation = new StateUpdateContinuation(this.activity, continuation);
        stateUpdateContinuation.level = obj;
        return stateUpdateContinuation;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A non-BoostLevel argument fails with ClassCastException here, before any button update.
        StateUpdateContinuation stateUpdateContinuation = (StateUpdateContinuation) create((BoostLevel) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // Result of invokeSuspend is discarded; Unit is returned in its place.
        stateUpdateContinuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        BoostLevel boostLevel = (BoostLevel) this.level;
        int i = MainActivity.DEFAULT_FLAG;
        this.activity.updateIsoModeButtons(boostLevel);
        return Unit.INSTANCE;
    }
}
