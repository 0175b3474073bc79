/*
 * Keeps the three tap-metering buttons in step with the current AutoLockMode. Each emitted mode
 * restyles every button, marking as selected the one whose mode matches: BOTH, AF_ONLY or AE_ONLY.
 * A mode matching none of them leaves all three unselected. The body never suspends and returns
 * Unit after one pass. It reads the activity's binding, so it must not run before the binding is
 * set; a null binding throws UninitializedPropertyAccessException.
 */
package app.ui.tasks;

import kotlin.jvm.internal.Intrinsics;
import android.widget.Button;

import com.norberel.app.ui.MainActivity;

import kotlin.ResultKt;
import app.camera.ui.CameraBinding;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import app.camera.model.AutoLockMode;

public final class MeteringModeCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainActivity activity;
    /**
     * Set by create from the emitted value, then read as an AutoLockMode.
     */
    public Object mode;

    public MeteringModeCoroutine(MainActivity mainActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = mainActivity;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object value, Continuation continuation) {
        MeteringModeCoroutine meteringModeCoroutine = new MeteringModeCoroutine(this.activity, continuation);
        meteringModeCoroutine.mode = value;
        return meteringModeCoroutine;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object value, Object continuation) {
        // Casts the emission to AutoLockMode and runs a fresh instance holding it.
        return ((MeteringModeCoroutine) create((AutoLockMode) value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        AutoLockMode autoLockMode = (AutoLockMode) this.mode;
        // The binding is read again before each button rather than cached once; each read gets the
        // same null check.
        CameraBinding cameraBinding = this.activity.binding;
        if (cameraBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        Button button = cameraBinding.btnTapMeteringBoth;
        Intrinsics.checkNotNullExpressionValue(button, "btnTapMeteringBoth");
        MainActivity mainActivity = this.activity;
        // The second argument is true only for the BOTH button when the mode is BOTH, so exactly
        // one button can be selected at a time.
        mainActivity.styleButton(button, autoLockMode == AutoLockMode.BOTH, true);
        CameraBinding cameraBinding2 = this.activity.binding;
        if (cameraBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        Button button2 = cameraBinding2.btnTapMeteringAfOnly;
        Intrinsics.checkNotNullExpressionValue(button2, "btnTapMeteringAfOnly");
        MainActivity mainActivity2 = this.activity;
        // AF_ONLY button: selected only for the AF_ONLY mode.
        mainActivity2.styleButton(button2, autoLockMode == AutoLockMode.AF_ONLY, true);
        CameraBinding cameraBinding3 = this.activity.binding;
        if (cameraBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        Button button3 = cameraBinding3.btnTapMeteringAeOnly;
        Intrinsics.checkNotNullExpressionValue(button3, "btnTapMeteringAeOnly");
        MainActivity mainActivity3 = this.activity;
        // AE_ONLY button: selected only for the AE_ONLY mode.
        mainActivity3.styleButton(button3, autoLockMode == AutoLockMode.AE_ONLY, true);
        return Unit.INSTANCE;
    }
}
