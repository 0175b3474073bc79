/*
 * Runs one of many small UI jobs against a MainActivity, chosen by the integer action code given
 * to the constructor, so a single Runnable type can be posted to views or handlers for different
 * work. Codes 0 to 15 each have a branch, and any other value runs the default branch. Most
 * branches forward to one activity method. Code 12 starts the camera or reattaches its preview.
 * Code 14 and the default branch make the view model agree with the camera controller and then
 * refresh the UI. Code 15 shows capture feedback, using a shutter sound shared by every instance.
 */
package app.ui.tasks;

import android.media.MediaActionSound;
import android.opengl.GLSurfaceView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.norberel.app.ui.MainActivity;

import app.camera.CameraController;
import app.camera.model.BitDepth;
import app.camera.model.CameraMode;
import app.camera.model.CaptureMode2;
import app.camera.model.ExposureMode;
import app.camera.ui.CameraBinding;
import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;
import viewmodel.CameraViewModel;

public final class ActivityActionRunnable implements Runnable {
    /**
     * Selects the branch that run() takes; it is final, so each instance always performs the same
     * job every time it runs.
     */
    public final int action;
    public final MainActivity activity;
    /**
     * Static, so it is shared by every instance; it is created on first use in branch 15, and
     * later shots reuse the same MediaActionSound.
     */
    private static MediaActionSound shutterSound;

    public ActivityActionRunnable(MainActivity mainActivity, int i) {
        this.action = i;
        this.activity = mainActivity;
    }

    @Override
    public final void run() {
        MainActivity mainActivity = this.activity;
        // Each branch returns as soon as its work is done, so no case falls through into the next.
        switch (this.action) {
            case 0: {
                int i = MainActivity.DEFAULT_FLAG;
                // Throws if the activity reference is null, before any work is done; most branches
                // repeat this check.
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                mainActivity.applyInitialLayout();
                return;
            }
            case 1: {
                int i = MainActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                // The pending value is forwarded only when it is set; a null leaves the camera
                // state untouched and is never unboxed.
                Integer integer = mainActivity.pendingIntValue;
                if (integer != null) {
                    int intValue = integer.intValue();
                    mainActivity.getCameraState().applyIntValue(intValue);
                }
                return;
            }
            case 2: {
                int i = MainActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                // Same pattern as code 1 for the float value: a null skips the update instead of
                // failing on unboxing.
                Float f = mainActivity.pendingFloatValue;
                if (f != null) {
                    float floatValue = f.floatValue();
                    mainActivity.getCameraState().applyFloatValue(floatValue);
                }
                return;
            }
            case 3:
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                Toast.makeText(mainActivity, "Debug values applied via broadcast", 0).show();
                return;
            case 4: {
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                int i = MainActivity.DEFAULT_FLAG;
                mainActivity.updateHdmiPresentation();
                return;
            }
            case 5: {
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                int i = MainActivity.DEFAULT_FLAG;
                mainActivity.updateHdmiPresentation();
                return;
            }
            case 6: {
                int i = MainActivity.DEFAULT_FLAG;
                // Codes 6 and 8 both refit the preview; code 6 is the one PreviewModeUpdateJob
                // posts after making previewView visible.
                mainActivity.fitPreviewToAspect();
                return;
            }
            case 7: {
                int i = MainActivity.DEFAULT_FLAG;
                mainActivity.applyDisplayRotation();
                return;
            }
            case 8: {
                int i = MainActivity.DEFAULT_FLAG;
                mainActivity.fitPreviewToAspect();
                return;
            }
            case 9:
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                MainActivity.runDeferredUpdate(mainActivity);
                return;
            case 10: {
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                // The HDMI status view may be absent, so its text is set only when present; the
                // long toast (duration 1) is shown either way.
                TextView textView = mainActivity.hdmiStatusText;
                if (textView != null) {
                    textView.setText("HDMI: failed to bind at this resolution/mode, disabled for this session");
                }
                Toast.makeText(mainActivity,
                        "HDMI output couldn't bind alongside the current camera settings, so it's disabled for now.",
                        1).show();
                return;
            }
            case 11: {
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                CameraBinding cameraBinding = mainActivity.binding;
                // binding is a late-initialised property; reading it before it is assigned throws
                // here rather than passing a null on, and the same guard recurs wherever binding
                // is read.
                if (cameraBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // Fires the capture button's own click handling, so this takes the same path as a
                // user tap.
                cameraBinding.captureButton.performClick();
                return;
            }
            case 12:
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                // Before initialisation this only initialises the camera; after it, the GL preview
                // is reattached only when the controller has a restart pending, and otherwise
                // nothing happens.
                if (!mainActivity.cameraInitialized) {
                    mainActivity.initializeCamera();
                } else if (mainActivity.getCameraState().norbeRel.previewRestartPending) {
                    // The flag is cleared before reattaching, so a later run of code 12 does
                    // nothing unless something sets the flag again.
                    mainActivity.getCameraState().norbeRel.previewRestartPending = false;
                    CameraController norbeRel = mainActivity.getCameraState().norbeRel;
                    CameraBinding cameraBinding = mainActivity.binding;
                    if (cameraBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    GLSurfaceView glPreviewView = cameraBinding.glPreviewView;
                    Intrinsics.checkNotNullExpressionValue(glPreviewView, "glPreviewView");
                    norbeRel.attachPreview(mainActivity, glPreviewView, PreviewOptions.DEFAULT);
                }
                return;
            case 13:
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                MainActivity.runDeferredRefresh(mainActivity);
                return;
            case 14: {
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                int i = MainActivity.DEFAULT_FLAG;
                // Example: photo mode, lensFacing 0 and BIT_10 selected forces BIT_8 into both the
                // view model (quietly) and the controller, then shows a long toast; any other
                // combination skips the fallback.
                boolean isPhoto = mainActivity.getCameraState().captureModeState.getValue() == CaptureMode2.PHOTO;
                boolean isFrontCamera = mainActivity.getCameraState().norbeRel.lensFacing == 0;
                // RAW capture is not available on the front camera, so photo mode drops to 8-bit
                if (isPhoto && isFrontCamera && mainActivity.getCameraState().bitDepthState.getValue() == BitDepth.BIT_10) {
                    CameraViewModel cameraViewModel = mainActivity.getCameraState();
                    BitDepth bitDepth = BitDepth.BIT_8;
                    cameraViewModel.setBitDepthQuietly(bitDepth);
                    mainActivity.getCameraState().norbeRel.applyBitDepth(bitDepth);
                    Toast.makeText(mainActivity, "Front camera RAW not supported, falling back to JPG", 1).show();
                }
                // The controller syncs first, and then any mode or bit depth that differs is
                // copied from the controller into the view model, so the controller's values win a
                // mismatch.
                mainActivity.getCameraState().norbeRel.syncState();
                // On a mode mismatch the view model's mutable mode and the controller's
                // currentMode are both set to the controller's mode, leaving the two equal.
                if (mainActivity.getCameraState().cameraModeState.getValue() != mainActivity.getCameraState().norbeRel.currentMode) {
                    CameraViewModel cameraViewModel = mainActivity.getCameraState();
                    CameraMode currentMode = mainActivity.getCameraState().norbeRel.currentMode;
                    Intrinsics.checkNotNullParameter(currentMode, "mode");
                    cameraViewModel.mutableCameraMode.setValue(currentMode);
                    CameraController norbeRel = cameraViewModel.norbeRel;
                    norbeRel.currentMode = currentMode;
                }
                if (mainActivity.getCameraState().bitDepthState.getValue() != mainActivity.getCameraState().norbeRel.bitDepth) {
                    // The bit depth is copied back with setBitDepthQuietly, not pushed to the
                    // controller again through applyBitDepth.
                    mainActivity.getCameraState().setBitDepthQuietly(mainActivity.getCameraState().norbeRel.bitDepth);
                }
                // The UI refresh runs after the reconciliation, so the selector, rotation, preview
                // transform and stabilisation buttons are updated from the reconciled values.
                mainActivity.updateCameraSelector();
                mainActivity.applyDisplayRotation();
                mainActivity.resetPreviewTransform();
                CameraMode cameraMode = (CameraMode) mainActivity.getCameraState().cameraModeState.getValue();
                mainActivity.updateStabilizationButtons();
                return;
            }
            case 15:
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                // Feedback appears only when no capture is active; while one is active this branch
                // does nothing.
                if (mainActivity.activeCapture == null) {
                    CameraBinding cameraBinding = mainActivity.binding;
                    if (cameraBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // The overlay is hidden first (8 is View.GONE) and shown again (0 is
                    // View.VISIBLE) only for exposures of one second or more.
                    cameraBinding.captureOverlay.setVisibility(8);
                    // In MANUAL or MANUAL_SHUTTER the chosen shutter speed is used; in other modes
                    // the auto shutter speed replaces it when one is available, and otherwise the
                    // chosen value stays.
                    boolean isManual = mainActivity.getCameraState().exposureModeState.getValue() == ExposureMode.MANUAL
                            || mainActivity.getCameraState().exposureModeState.getValue() == ExposureMode.MANUAL_SHUTTER;
                    long longValue = ((Number) mainActivity.getCameraState().shutterSpeedState.getValue()).longValue();
                    if (!isManual) {
                        Long value = (Long) mainActivity.getCameraState().autoShutterSpeedState.getValue();
                        if (value != null) {
                            longValue = value.longValue();
                        }
                    }
                    // Exposures of one second or longer show their duration
                    if (longValue >= 1000000000L) {
                        // Converts nanoseconds to seconds. For example, 2000000000 gives 2.0, a
                        // whole number, so the label reads CAPTURING 2s; 1500000000 gives 1.5,
                        // formatted with one decimal in the default locale.
                        double d = longValue / 1.0E9d;
                        String s = d == Math.floor(d) ? String.valueOf((long) d)
                                : String.format("%.1f", Arrays.copyOf(new Object[]{Double.valueOf(d)}, 1));
                        CameraBinding cameraBinding2 = mainActivity.binding;
                        if (cameraBinding2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        String label = "CAPTURING " + s + "s";
                        cameraBinding2.captureStatusText.setText(label);
                        CameraBinding cameraBinding3 = mainActivity.binding;
                        if (cameraBinding3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        cameraBinding3.captureOverlay.setVisibility(0);
                    } else {
                        CameraBinding cameraBinding2 = mainActivity.binding;
                        if (cameraBinding2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        // Shorter exposures leave the overlay hidden and only change the status
                        // text.
                        cameraBinding2.captureStatusText.setText("HOLD STILL");
                    }
                    // A white view at 70% opacity is laid over the root and faded to transparent
                    // in 120 ms to make a flash; the view and the activity are passed to a
                    // ViewRunnable that runs when the fade ends.
                    View view = new View(mainActivity);
                    view.setId(View.generateViewId());
                    view.setBackgroundColor(-1);
                    view.setAlpha(0.7f);
                    CameraBinding cameraBinding4 = mainActivity.binding;
                    if (cameraBinding4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // -1 for both sizes is MATCH_PARENT, so the flash covers the whole root.
                    cameraBinding4.root.addView(view, -1, -1);
                    view.animate().alpha(0.0f).setDuration(120L).withEndAction(new ViewRunnable(1, view, mainActivity)).start();
                    // Failures in the sound or haptic step are caught and printed, so they do not
                    // propagate out of run().
                    try {
                        // A null sound setting would fail here on unboxing and go to the catch
                        // below, skipping the haptic feedback too.
                        if ((Boolean) mainActivity.getCameraState().shutterSoundState.getValue()) {
                            if (shutterSound == null) {
                                shutterSound = new MediaActionSound();
                            }
                            // 0 is MediaActionSound.SHUTTER_CLICK.
                            shutterSound.play(0);
                        }
                        CameraBinding cameraBinding5 = mainActivity.binding;
                        if (cameraBinding5 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        // 3 is HapticFeedbackConstants.KEYBOARD_TAP.
                        cameraBinding5.root.performHapticFeedback(3);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return;
            // Any code outside 0 to 15 ends up here. It does the same reconciliation and UI
            // refresh as code 14, without the front-camera fallback, and adds ISO and
            // shutter-speed filtering.
            default: {
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                int i = MainActivity.DEFAULT_FLAG;
                mainActivity.getCameraState().norbeRel.syncState();
                if (mainActivity.getCameraState().cameraModeState.getValue() != mainActivity.getCameraState().norbeRel.currentMode) {
                    CameraViewModel cameraViewModel = mainActivity.getCameraState();
                    CameraMode currentMode = mainActivity.getCameraState().norbeRel.currentMode;
                    Intrinsics.checkNotNullParameter(currentMode, "mode");
                    cameraViewModel.mutableCameraMode.setValue(currentMode);
                    CameraController norbeRel = cameraViewModel.norbeRel;
                    norbeRel.currentMode = currentMode;
                }
                if (mainActivity.getCameraState().bitDepthState.getValue() != mainActivity.getCameraState().norbeRel.bitDepth) {
                    mainActivity.getCameraState().setBitDepthQuietly(mainActivity.getCameraState().norbeRel.bitDepth);
                }
                // Filtering runs after the mode and bit depth have been reconciled and before the
                // selector and preview refresh.
                MainActivity.filterIsoValues(mainActivity);
                MainActivity.filterShutterSpeeds(mainActivity);
                mainActivity.updateCameraSelector();
                mainActivity.applyDisplayRotation();
                mainActivity.resetPreviewTransform();
                CameraMode cameraMode = (CameraMode) mainActivity.getCameraState().cameraModeState.getValue();
                mainActivity.updateStabilizationButtons();
                return;
            }
        }
    }
}
