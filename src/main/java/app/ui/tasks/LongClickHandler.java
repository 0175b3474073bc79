/*
 * Long-press listener whose behavior is chosen by an integer code fixed at construction, so one
 * class serves many camera controls. Codes 0 to 4 and codes 5 to 9 map to the same five actions in
 * the same order: two exposure-mode toggles through setManualMode and setManualMode2, a focus-mode
 * toggle, the white balance lock toggle, and a paired exposure and focus lock toggle. Any other
 * code toggles scene auto-detection. Every branch reports the press as handled by returning true,
 * and most branches read and write the activity's camera state and controller.
 */
package app.ui.tasks;

import android.view.View;
import android.widget.Toast;

import com.norberel.app.ui.MainActivity;

import app.camera.CameraController;
import app.camera.model.ExposureMode;
import app.camera.model.FocusMode2;
import app.camera.ui.CameraBinding;
import kotlin.jvm.internal.Intrinsics;

/**
 * Long-press actions of the camera controls, selected by {@link #mode}.
 */
public final class LongClickHandler implements View.OnLongClickListener {

    public final MainActivity activity;
    /**
     * Selects the branch in onLongClick: 0 to 9 pick fixed actions, and any other value, negative
     * ones included, falls through to the auto-detect toggle.
     */
    public final int mode;

    public LongClickHandler(MainActivity mainActivity, int mode) {
        this.mode = mode;
        this.activity = mainActivity;
    }

    @Override
    public final boolean onLongClick(View view) {
        boolean locksEngaged;
        switch (this.mode) {
            case 0: {
                int defaultFlag = MainActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                // While the controller is recording or processing, the press only calls
                // resetDebugOverrides and leaves the exposure mode alone.
                if (this.activity.getCameraState().controller.isRecording() || this.activity.getCameraState().controller.isProcessing()) {
                    this.activity.resetDebugOverrides();
                } else {
                    ExposureMode currentMode = (ExposureMode) this.activity.getCameraState().exposureMode.getValue();
                    MainActivity target = this.activity;
                    ExposureMode manual = ExposureMode.MANUAL;
                    boolean notManual = true;
                    // The flag is false only for MANUAL and MANUAL_ISO. For example, AUTO or
                    // MANUAL_SHUTTER pass true and MANUAL_ISO passes false; a null mode also
                    // passes true.
                    if (currentMode == manual || currentMode == ExposureMode.MANUAL_ISO) {
                        notManual = false;
                    }
                    target.setManualMode(notManual);
                }
                return true;
            }
            case 1: {
                int defaultFlag = MainActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                if (this.activity.getCameraState().controller.isRecording() || this.activity.getCameraState().controller.isProcessing()) {
                    this.activity.resetDebugOverrides();
                } else {
                    ExposureMode currentMode = (ExposureMode) this.activity.getCameraState().exposureMode.getValue();
                    MainActivity target = this.activity;
                    ExposureMode manual = ExposureMode.MANUAL;
                    boolean notManual = true;
                    // Mirrors case 0 with MANUAL_SHUTTER in place of MANUAL_ISO: MANUAL_SHUTTER
                    // passes false to setManualMode2, and MANUAL_ISO passes true.
                    if (currentMode == manual || currentMode == ExposureMode.MANUAL_SHUTTER) {
                        notManual = false;
                    }
                    target.setManualMode2(notManual);
                }
                return true;
            }
            case 2: {
                int defaultFlag = MainActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                if (this.activity.getCameraState().controller.isRecording() || this.activity.getCameraState().controller.isProcessing()) {
                    this.activity.resetDebugOverrides();
                } else if ((FocusMode2) this.activity.getCameraState().focusMode.getValue() == FocusMode2.AUTO) {
                    Float focusDistance = (Float) this.activity.getCameraState().focusDistance.getValue();
                    // The current distance is written back before the mode changes, using 0 when
                    // none is set, so MANUAL begins from a defined value.
                    this.activity.getCameraState().setFocusDistance(focusDistance != null ? focusDistance.floatValue() : 0.0f);
                    this.activity.getCameraState().setFocusMode(FocusMode2.MANUAL);
                } else {
                    this.activity.getCameraState().setFocusMode(FocusMode2.AUTO);
                }
                return true;
            }
            case 3: {
                int defaultFlag = MainActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                // Unlike cases 0 to 2, this runs without the recording or processing check.
                this.activity.toggleWhiteBalanceLock();
                return true;
            }
            case 4: {
                int defaultFlag = MainActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                // Inverts the auto-exposure lock: locked gives false, and unlocked gives true.
                if (((Boolean) this.activity.getCameraState().controller.autoExposureLocked.getValue()).booleanValue()) {
                    locksEngaged = false;
                } else {
                    locksEngaged = true;
                }
                this.activity.getCameraState().controller.setExposureLock(locksEngaged);
                // The focus lock takes the same value as the exposure lock, so the two end up
                // matched even if they differed before.
                this.activity.getCameraState().controller.setFocusLock(locksEngaged);
                // applySettings is called once, after both setters.
                this.activity.getCameraState().controller.applySettings();
                return true;
            }
            case 5: {
                int defaultFlag = MainActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                // Same as case 0: the guard first, then setManualMode with false only for MANUAL
                // or MANUAL_ISO.
                if (this.activity.getCameraState().controller.isRecording() || this.activity.getCameraState().controller.isProcessing()) {
                    this.activity.resetDebugOverrides();
                } else {
                    ExposureMode currentMode = (ExposureMode) this.activity.getCameraState().exposureMode.getValue();
                    MainActivity target = this.activity;
                    ExposureMode manual = ExposureMode.MANUAL;
                    boolean notManual = true;
                    if (currentMode == manual || currentMode == ExposureMode.MANUAL_ISO) {
                        notManual = false;
                    }
                    target.setManualMode(notManual);
                }
                return true;
            }
            case 6: {
                int defaultFlag = MainActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                // Same as case 1, keyed on MANUAL and MANUAL_SHUTTER.
                if (this.activity.getCameraState().controller.isRecording() || this.activity.getCameraState().controller.isProcessing()) {
                    this.activity.resetDebugOverrides();
                } else {
                    ExposureMode currentMode = (ExposureMode) this.activity.getCameraState().exposureMode.getValue();
                    MainActivity target = this.activity;
                    ExposureMode manual = ExposureMode.MANUAL;
                    boolean notManual = true;
                    if (currentMode == manual || currentMode == ExposureMode.MANUAL_SHUTTER) {
                        notManual = false;
                    }
                    target.setManualMode2(notManual);
                }
                return true;
            }
            case 7: {
                int defaultFlag = MainActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                // Same focus toggle as case 2.
                if (this.activity.getCameraState().controller.isRecording() || this.activity.getCameraState().controller.isProcessing()) {
                    this.activity.resetDebugOverrides();
                } else if ((FocusMode2) this.activity.getCameraState().focusMode.getValue() == FocusMode2.AUTO) {
                    Float focusDistance = (Float) this.activity.getCameraState().focusDistance.getValue();
                    this.activity.getCameraState().setFocusDistance(focusDistance != null ? focusDistance.floatValue() : 0.0f);
                    this.activity.getCameraState().setFocusMode(FocusMode2.MANUAL);
                } else {
                    this.activity.getCameraState().setFocusMode(FocusMode2.AUTO);
                }
                return true;
            }
            case 8: {
                int defaultFlag = MainActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                // Same as case 3.
                this.activity.toggleWhiteBalanceLock();
                return true;
            }
            case 9: {
                int defaultFlag = MainActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                // Same paired lock toggle as case 4.
                if (((Boolean) this.activity.getCameraState().controller.autoExposureLocked.getValue()).booleanValue()) {
                    locksEngaged = false;
                } else {
                    locksEngaged = true;
                }
                this.activity.getCameraState().controller.setExposureLock(locksEngaged);
                this.activity.getCameraState().controller.setFocusLock(locksEngaged);
                this.activity.getCameraState().controller.applySettings();
                return true;
            }
            default: {
                int defaultFlag = MainActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                // Reads the previous auto-detect flag before flipping it, because the toast text
                // depends on the old value.
                CameraController cameraController = this.activity.getCameraState().controller;
                boolean wasAutoDetect = cameraController.autoDetectEnabled;
                // The toggle takes effect before the binding check, so a missing binding throws
                // with the flag already flipped.
                cameraController.setAutoDetectEnabled(!wasAutoDetect);
                CameraBinding binding = this.activity.binding;
                if (binding != null) {
                    // Haptic constant 0 is HapticFeedbackConstants.LONG_PRESS, played on the scene
                    // label.
                    binding.sceneLabel.performHapticFeedback(0);
                    MainActivity target = this.activity;
                    String message;
                    // Turning auto-detect off locks to the currently detected mode.
                    if (wasAutoDetect) {
                        // name() inserts the enum constant exactly as declared, ahead of an em
                        // dash and the unlock hint.
                        message = new StringBuilder("Locked to ").append(cameraController.detectedMode.name()).append(" \u2014 hold to unlock").toString();
                    } else {
                        message = "Auto-detect resumed";
                    }
                    // Duration 0 is Toast.LENGTH_SHORT.
                    Toast.makeText(target, message, 0).show();
                    return true;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        }
    }
}
