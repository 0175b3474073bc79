/*
 * Applies the UI for each emitted boolean. It first refreshes the record button, the camera
 * selector, the HDR indicator and the HUD. When the flag is true it hides the settings, top bar,
 * side panel and mode rows, marks the video button, gates capture on camera readiness and removes
 * the switch-camera button. When it is false it reapplies the orientation setting and re-enables
 * capture and camera switching. Both branches end by animating the controls and updating detailed
 * visibility. Camera values are read from the activity's camera state.
 */
package app.ui.tasks;

import com.norberel.app.ui.MainActivity;

import app.camera.model.ExposureMode;
import app.camera.model.OrientationMode;
import app.camera.ui.CameraBinding;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;

public final class ImmersiveModeContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public boolean landscape;
    public final MainActivity activity;

    public ImmersiveModeContinuation(MainActivity activity, Continuation completion) {
        super(2, completion);
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        ImmersiveModeContinuation continuation = new ImmersiveModeContinuation(this.activity, completion);
        continuation.landscape = (Boolean) value;
        return continuation;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        // Unboxing here throws a NullPointerException if a null is emitted.
        Boolean flag = (Boolean) value;
        flag.booleanValue();
        ImmersiveModeContinuation continuation = (ImmersiveModeContinuation) create(flag, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        continuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(value);
        boolean landscapeValue = this.landscape;
        MainActivity activity = this.activity;
        // Runs before the branch, so the record button reflects the flag in both cases.
        MainActivity.updateRecordButton(activity, landscapeValue);
        activity.updateCameraSelector();
        // The HDR indicator is only refreshed while HDR is enabled.
        if ((Boolean) activity.getCameraState().hdrEnabled.getValue()) {
            MainActivity.updateHdrIndicator(activity);
        }
        // HUD labels are recomputed only while the HUD is shown; the manual ISO and shutter are
        // unboxed, while the live values are passed through and may be null.
        if ((Boolean) activity.getCameraState().hudVisible.getValue()) {
            ExposureMode exposureMode = (ExposureMode) activity.getCameraState().exposureMode.getValue();
            MainActivity.updateIsoLabel(activity, exposureMode, ((Number) activity.getCameraState().manualIso.getValue()).intValue(), (Integer) activity.getCameraState().liveIso.getValue());
            MainActivity.updateHud(activity, exposureMode, ((Number) activity.getCameraState().shutterSpeed.getValue()).longValue(), (Long) activity.getCameraState().liveShutter.getValue());
        }
        float enabledAlpha = 1.0F;
        if (landscapeValue) {
            // 14 = SCREEN_ORIENTATION_LOCKED
            if (activity.getCameraState().orientationSetting.getValue() == OrientationMode.LANDSCAPE) {
                activity.setRequestedOrientation(14);
            }
            CameraBinding binding = activity.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // 8 is GONE; these five rows stay hidden while the flag holds.
            binding.settingsScroll.setVisibility(8);
            CameraBinding binding1 = activity.binding;
            if (binding1 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            binding1.topBar.setVisibility(8);
            CameraBinding binding2 = activity.binding;
            if (binding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            binding2.sidePanel.setVisibility(8);
            CameraBinding binding3 = activity.binding;
            if (binding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            binding3.modeOptionsRow.setVisibility(8);
            CameraBinding binding4 = activity.binding;
            if (binding4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            binding4.modeExtrasRow.setVisibility(8);
            CameraBinding binding5 = activity.binding;
            if (binding5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // The photo and alt buttons are dimmed to 0.4 and the video button is kept at full
            // alpha, which marks video as the current mode.
            binding5.photoModeButton.setAlpha(0.4F);
            CameraBinding binding6 = activity.binding;
            if (binding6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            binding6.videoModeButton.setAlpha(1.0F);
            CameraBinding binding7 = activity.binding;
            if (binding7 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            binding7.altModeButton.setAlpha(0.4F);
            // Capture follows camera readiness: not ready means disabled at 0.4 alpha, ready means
            // enabled at 1.0.
            boolean captureEnabled = (Boolean) activity.getCameraState().cameraController.cameraReadyFlow.getValue();
            CameraBinding binding8 = activity.binding;
            if (binding8 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            binding8.captureButton.setEnabled(captureEnabled);
            CameraBinding binding9 = activity.binding;
            if (binding9 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            float buttonAlpha = !captureEnabled ? 0.4F : enabledAlpha;
            binding9.captureButton.setAlpha(buttonAlpha);
            CameraBinding binding10 = activity.binding;
            if (binding10 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // Camera switching is disabled, dimmed and removed from layout.
            binding10.switchCameraButton.setEnabled(false);
            CameraBinding binding11 = activity.binding;
            if (binding11 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            binding11.switchCameraButton.setAlpha(0.4F);
            CameraBinding binding12 = activity.binding;
            if (binding12 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            binding12.switchCameraButton.setVisibility(8);
        } else {
            // Reapplies the stored orientation setting, then posts the activity's debounce
            // runnable to its UI handler.
            MainActivity.applyOrientation(activity, (OrientationMode) activity.getCameraState().orientationSetting.getValue());
            activity.uiHandler.post(activity.debounceRunnable);
            CameraBinding binding = activity.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // Capture is re-enabled here whether or not the camera is ready.
            binding.captureButton.setEnabled(true);
            CameraBinding binding1 = activity.binding;
            if (binding1 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            binding1.captureButton.setAlpha(1.0F);
            CameraBinding binding2 = activity.binding;
            if (binding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            binding2.switchCameraButton.setEnabled(true);
            CameraBinding binding3 = activity.binding;
            if (binding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            binding3.switchCameraButton.setAlpha(1.0F);
            activity.updateStabilisationVisibility();
        }
        // Runs after both branches, so it sees the final enabled, alpha and visibility state.
        activity.animateControlsForOrientation();
        activity.updateDetailedVisibility();
        return Unit.INSTANCE;
    }
}
