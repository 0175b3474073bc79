/*
 * Syncs the camera screen with a boolean mode flag each time it is emitted. It aligns the mode
 * switch with the flag, then redraws every control group from the current camera state: mode
 * controls, bit depth, colour, ISO, boost, the record button and the bitrate labels. It also shows
 * the pending welcome sheet, if any, when the mode is enabled and sets which settings rows are
 * visible. Secondary buttons end up enabled only when not recording. The body never suspends; a
 * null binding throws UninitializedPropertyAccessException.
 */
package app.ui.tasks;

import com.norberel.app.ui.MainActivity;

import kotlin.jvm.internal.Intrinsics;
import app.camera.ui.CameraBinding;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import app.camera.model.BitDepth;
import app.camera.model.BoostLevel;
import app.camera.model.CameraProfile;

public final class UiSyncCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainActivity activity;
    public boolean enabled;

    public UiSyncCoroutine(MainActivity mainActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = mainActivity;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object value, Continuation continuation) {
        UiSyncCoroutine uiSyncCoroutine = new UiSyncCoroutine(this.activity, continuation);
        // The emission must be a non-null Boolean; any other value fails the cast.
        uiSyncCoroutine.enabled = ((Boolean) value).booleanValue();
        return uiSyncCoroutine;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object value, Object continuation) {
        return ((UiSyncCoroutine) create(Boolean.valueOf(((Boolean) value).booleanValue()), (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        boolean enabled = this.enabled;
        MainActivity mainActivity = this.activity;
        CameraBinding cameraBinding = mainActivity.binding;
        if (cameraBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // The switch is set only when its state differs from the emitted flag.
        if (cameraBinding.modeSwitch.isChecked() != enabled) {
            CameraBinding cameraBinding2 = mainActivity.binding;
            if (cameraBinding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            cameraBinding2.modeSwitch.setChecked(enabled);
        }
        mainActivity.updateModeControls(enabled);
        // Each button group is redrawn from the state's current value, not from the emitted flag,
        // so all groups match the state after every emission.
        mainActivity.updateBitDepthButtons((BitDepth) mainActivity.getCameraState().bitDepth.getValue());
        mainActivity.updateColourButtons((CameraProfile) mainActivity.getCameraState().colourProfile.getValue());
        mainActivity.updateIsoModeButtons((BoostLevel) mainActivity.getCameraState().isoMode.getValue());
        mainActivity.updateBoostModeButtons((BoostLevel) mainActivity.getCameraState().boostLevel.getValue());
        MainActivity.updateRecordButton(mainActivity, (Boolean) mainActivity.getCameraState().recording.getValue());
        if (enabled) {
            Function0 welcomeSheet = mainActivity.welcomeSheet;
            if (welcomeSheet != null) {
                // Cleared before it is invoked, so a pending sheet runs at most once and an
                // expired one is dropped.
                mainActivity.welcomeSheet = null;
                // The pending sheet is only shown if it has not expired yet.
                if (System.currentTimeMillis() <= mainActivity.welcomeSheetDeadline) {
                    welcomeSheet.invoke();
                }
            }
        }
        // Visibility 8 is View.GONE and 0 is View.VISIBLE. When enabled, the mode button is hidden
        // and both settings rows are shown; when disabled, the mode button and main row are shown
        // and the extra row is hidden.
        if (enabled) {
            CameraBinding cameraBinding3 = mainActivity.binding;
            if (cameraBinding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            cameraBinding3.modeButton.setVisibility(8);
            CameraBinding cameraBinding4 = mainActivity.binding;
            if (cameraBinding4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            cameraBinding4.settingsRow.setVisibility(0);
            CameraBinding cameraBinding5 = mainActivity.binding;
            if (cameraBinding5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            cameraBinding5.extraSettingsRow.setVisibility(0);
        } else {
            CameraBinding cameraBinding6 = mainActivity.binding;
            if (cameraBinding6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            cameraBinding6.modeButton.setVisibility(0);
            CameraBinding cameraBinding7 = mainActivity.binding;
            if (cameraBinding7 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            cameraBinding7.settingsRow.setVisibility(0);
            CameraBinding cameraBinding8 = mainActivity.binding;
            if (cameraBinding8 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            cameraBinding8.extraSettingsRow.setVisibility(8);
        }
        // Bitrate labels depend on both the mode flag and the current bit depth.
        MainActivity.updateBitrateLabels(mainActivity, enabled, (BitDepth) mainActivity.getCameraState().bitDepth.getValue());
        // Secondary buttons are turned off for as long as recording is true.
        mainActivity.setSecondaryButtonsEnabled(!((Boolean) mainActivity.getCameraState().recording.getValue()).booleanValue());
        return Unit.INSTANCE;
    }
}
