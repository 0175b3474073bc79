/*
 * Suspend step that receives a FlickerMode and brings the dependent shutter UI into line. It
 * restyles the flicker buttons, filters the shutter-speed choices and reselects the shutter
 * control if its panel is showing. It then redraws the HUD from the current exposure mode, shutter
 * speed and live shutter in the camera state. create holds the mode on a fresh copy, and invoke
 * runs it at once.
 */
package app.ui.tasks;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import com.norberel.app.ui.MainActivity;

import app.camera.model.CameraMode2;
import app.camera.model.ExposureMode;
import app.camera.model.FlickerMode;
import app.camera.ui.CameraBinding;

import kotlin.ResultKt;

public final class StateRefreshCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object value;
    public final MainActivity activity;

    public StateRefreshCoroutine(MainActivity mainActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = mainActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        StateRefreshCoroutine stateRefreshCoroutine = new StateRefreshCoroutine(this.activity, continuation);
        stateRefreshCoroutine.value = obj;
        return stateRefreshCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        StateRefreshCoroutine coroutine = (StateRefreshCoroutine) create((FlickerMode) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        FlickerMode flickerMode = (FlickerMode) this.value;
        int i = MainActivity.classInit;
        MainActivity mainActivity = this.activity;
        // Only the flicker buttons use the emitted mode; every later step works from the activity
        // and the camera state.
        mainActivity.updateFlickerButtons(flickerMode);
        MainActivity.filterShutterSpeeds(mainActivity);
        CameraBinding cameraBinding = mainActivity.binding;
        if (cameraBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // Re-apply the shutter control while its panel is shown
        if (cameraBinding.controlPanel.getVisibility() == 0 && mainActivity.activeManualControl == CameraMode2.SHUTTER) {
            mainActivity.setActiveControl(CameraMode2.SHUTTER);
        }
        // The HUD values are read from the state rather than from the emission, which carries only
        // the flicker mode.
        MainActivity.updateHud(mainActivity, (ExposureMode) mainActivity.getCameraState().exposureMode.getValue(), ((Number) mainActivity.getCameraState().shutterSpeed.getValue()).longValue(), (Long) mainActivity.getCameraState().liveShutter.getValue());
        return Unit.INSTANCE;
    }
}
