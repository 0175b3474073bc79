/*
 * A white-balance temperature observer that runs once per incoming Integer value. It refreshes the
 * activity's white-balance UI on every value. It also scrolls the temperature picker to the
 * nearest entry, but only while auto white balance is active, the activity is not dirty and the
 * temperature control is the one showing. The body never suspends, so each call finishes
 * synchronously and returns Unit.
 */
package app.ui.tasks;

import com.norberel.app.ui.MainActivity;

import kotlin.ResultKt;
import app.camera.ui.CameraBinding;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import app.camera.model.AutoManualMode;
import app.camera.model.CameraMode2;
import kotlin.jvm.internal.Intrinsics;

public final class AutoTempCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainActivity activity;
    /**
     * Holds the value passed to create; it may be null, and a null value skips the scroll step.
     */
    public Object value;

    public AutoTempCoroutine(MainActivity mainActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = mainActivity;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object value, Continuation continuation) {
        AutoTempCoroutine autoTempCoroutine = new AutoTempCoroutine(this.activity, continuation);
        autoTempCoroutine.value = value;
        return autoTempCoroutine;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object value, Object continuation) {
        // Each invoke builds a fresh instance that carries the new value and runs it at once, so
        // no state is kept between emissions.
        return ((AutoTempCoroutine) create((Integer) value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        Integer value = (Integer) this.value;
        // Runs before any checks, so the UI is refreshed even for a null value or in manual mode.
        MainActivity.updateWhiteBalanceUi(this.activity);
        // All three must hold: a value is present, the mode is AUTO, and the activity's dirty flag
        // is clear.
        if (value != null && this.activity.getCameraState().whiteBalanceMode.getValue() == AutoManualMode.AUTO && !this.activity.dirty) {
            CameraBinding cameraBinding = this.activity.binding;
            if (cameraBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // A visibility of 0 is View.VISIBLE; the picker is only moved when the manual panel is
            // on screen and TEMP is the selected control.
            if (cameraBinding.manualControlsLayout.getVisibility() == 0 && this.activity.activeManualControl == CameraMode2.TEMP) {
                MainActivity mainActivity = this.activity;
                mainActivity.scheduleScrollTo(mainActivity.findNearestIndex(value));
            }
        }
        return Unit.INSTANCE;
    }
}
