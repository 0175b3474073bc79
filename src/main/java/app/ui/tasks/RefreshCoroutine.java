/*
 * Updates the white-balance preset label on the MainActivity each time an AutoManualMode is
 * emitted. The emitted mode is cast for type only and not used. invoke runs the body synchronously
 * through a fresh instance and returns Unit.
 */
package app.ui.tasks;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import com.norberel.app.ui.MainActivity;

import app.camera.model.AutoManualMode;

public final class RefreshCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Carried into each instance that create builds; no other state is kept.
     */
    public final MainActivity activity;

    public RefreshCoroutine(MainActivity mainActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = mainActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new RefreshCoroutine(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        RefreshCoroutine invokeSuspend = (RefreshCoroutine) create((AutoManualMode) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        invokeSuspend.invokeSuspend(unit);
        // Unit serves as the success result, so the failure check below does not throw on this
        // path.
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // The label is worked out from the activity's own state, since the emitted mode is not
        // handed over.
        this.activity.updateWbPresetLabel();
        return Unit.INSTANCE;
    }
}
