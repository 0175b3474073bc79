/*
 * Refreshes the ISO label whenever an Integer is emitted. The emitted Integer is not used. The
 * label is rebuilt from three values read from the activity's camera state at run time: exposure
 * mode, manual ISO and live ISO. invoke runs the body synchronously through a new instance and
 * returns Unit.
 */
package app.ui.tasks;

import com.norberel.app.ui.MainActivity;

import app.camera.model.ExposureMode;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;

public final class ApplyExposureCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainActivity activity;

    public ApplyExposureCoroutine(MainActivity mainActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = mainActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ApplyExposureCoroutine(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The cast to Integer only checks the argument's type; create keeps nothing but the
        // activity.
        ApplyExposureCoroutine invokeSuspend = (ApplyExposureCoroutine) create((Integer) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        invokeSuspend.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        MainActivity mainActivity = this.activity;
        // Manual ISO is unboxed to int, so it must hold a non-null number. Live ISO is passed on
        // as a nullable Integer. The current exposure mode is read from state, not from the
        // emitted value.
        MainActivity.updateIsoLabel(mainActivity, (ExposureMode) mainActivity.getCameraState().exposureMode.getValue(), ((Number) this.activity.getCameraState().manualIso.getValue()).intValue(), (Integer) this.activity.getCameraState().liveIso.getValue());
        return Unit.INSTANCE;
    }
}
