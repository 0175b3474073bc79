/*
 * One click listener shared by many MainActivity controls, with the actionId fixed at construction
 * selecting which action a click runs. The branches toggle the options and manual-control panels,
 * pick a manual control (ISO, shutter, focus, temperature, EV), toggle the colour and
 * stabilisation menus, and open the last capture. Others flip the camera, switch to video, and set
 * the stabilisation or auto mode. Branches read the activity's binding or view model at click
 * time, and any binding read throws UninitializedPropertyAccessException while it is unset.
 */
package app.ui.tasks;

import kotlin.jvm.internal.Intrinsics;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.camera.lifecycle.ProcessCameraProvider;

import app.camera.CameraController;
import app.camera.PreferenceValueLoader;
import app.camera2.CameraConfig;
import app.camera.model.AppLog;
import app.camera.model.AutoMode;
import app.camera.model.BitDepth;
import app.camera.model.CameraMode;
import app.camera.model.CameraMode2;
import app.camera.model.CaptureMode2;
import app.camera.ui.CameraBinding;

import com.norberel.app.ui.MainActivity;

/**
 * Anonymous View.OnClickListener for MainActivity, dispatched by action id.
 */
public final class MainControlsListener implements View.OnClickListener {
    /**
     * Chosen by the caller. Ids 0 to 28 have their own branch, with 2 and 4 sharing one. Any other
     * value, negative ones included, runs the default branch, which selects AutoMode.INJECTED.
     */
    public final int actionId;
    public final MainActivity activity;

    public MainControlsListener(MainActivity mainActivity, int actionId) {
        this.actionId = actionId;
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        CameraController cameraController;
        CameraConfig flippedConfig;
        MainActivity mainActivity = this.activity;
        switch (this.actionId) {
            // Forwards the click to the portrait colour pill through performClick, so this control
            // behaves like whatever listener that pill has.
            case 0: {
                int flag = MainActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                CameraBinding cameraBinding = mainActivity.binding;
                if (cameraBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                } else {
                    cameraBinding.pillColourPortrait.performClick();
                }
                return;
            }
            case 1: {
                int flag = MainActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                CameraBinding cameraBinding2 = mainActivity.binding;
                if (cameraBinding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                } else {
                    // 0 is View.VISIBLE. The panel is shown only when it is not visible, and the
                    // mode settings are opened in both cases.
                    if (cameraBinding2.optionsPanel.getVisibility() != 0) {
                        mainActivity.showOptionsPanel();
                    }
                    // Any capture mode other than PHOTO, a null value included, yields "VIDEO".
                    String name = mainActivity.getViewModel().captureMode.getValue() == CaptureMode2.PHOTO ? "PHOTO" : "VIDEO";
                    mainActivity.showModeSettings(name, true);
                }
                return;
            }
            // Closes the options panel (8 is View.GONE) and returns both options buttons to full
            // opacity before refreshControlButtons runs.
            case 2:
            case 4: {
                int flag = MainActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                CameraBinding cameraBinding3 = mainActivity.binding;
                if (cameraBinding3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                } else {
                    cameraBinding3.optionsPanel.setVisibility(8);
                    CameraBinding cameraBinding4 = mainActivity.binding;
                    if (cameraBinding4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    } else {
                        cameraBinding4.optionsButton.setAlpha(1.0f);
                        CameraBinding cameraBinding5 = mainActivity.binding;
                        if (cameraBinding5 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        } else {
                            cameraBinding5.optionsButtonSecondary.setAlpha(1.0f);
                            mainActivity.refreshControlButtons();
                        }
                    }
                }
                return;
            }
            // Calls dismissSheet with two null arguments and 7; nothing else is read or changed in
            // this branch.
            case 3: {
                int flag = MainActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                MainActivity.dismissSheet(mainActivity, null, null, 7);
                return;
            }
            // Toggles the focus control. If the manual panel is hidden, or visible but showing
            // another control, focus is selected and its button set to full opacity. Only when the
            // panel is visible and already on FOCUS does a click hide it and dim the button to
            // 0.4. For example, with the panel showing ISO, a click here switches it to focus
            // instead of closing it.
            case 5: {
                int flag = MainActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                CameraBinding cameraBinding6 = mainActivity.binding;
                if (cameraBinding6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                } else if (cameraBinding6.manualControlPanel.getVisibility() != 0 || mainActivity.activeManualControl != CameraMode2.FOCUS) {
                    mainActivity.selectManualControl(CameraMode2.FOCUS);
                    CameraBinding cameraBinding7 = mainActivity.binding;
                    if (cameraBinding7 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    } else {
                        cameraBinding7.focusButton.setAlpha(1.0f);
                        mainActivity.refreshControlButtons();
                    }
                } else {
                    CameraBinding cameraBinding8 = mainActivity.binding;
                    if (cameraBinding8 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    } else {
                        cameraBinding8.manualControlPanel.setVisibility(8);
                        CameraBinding cameraBinding9 = mainActivity.binding;
                        if (cameraBinding9 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        } else {
                            cameraBinding9.focusButton.setAlpha(0.4f);
                            mainActivity.refreshControlButtons();
                        }
                    }
                }
                return;
            }
            // The same toggle as the focus branch, applied to ISO and isoButton: a second click
            // while ISO is shown hides the panel.
            case 6: {
                int flag = MainActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                CameraBinding cameraBinding10 = mainActivity.binding;
                if (cameraBinding10 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                } else if (cameraBinding10.manualControlPanel.getVisibility() != 0 || mainActivity.activeManualControl != CameraMode2.ISO) {
                    mainActivity.selectManualControl(CameraMode2.ISO);
                    CameraBinding cameraBinding11 = mainActivity.binding;
                    if (cameraBinding11 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    } else {
                        cameraBinding11.isoButton.setAlpha(1.0f);
                        mainActivity.refreshControlButtons();
                    }
                } else {
                    CameraBinding cameraBinding12 = mainActivity.binding;
                    if (cameraBinding12 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    } else {
                        cameraBinding12.manualControlPanel.setVisibility(8);
                        CameraBinding cameraBinding13 = mainActivity.binding;
                        if (cameraBinding13 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        } else {
                            cameraBinding13.isoButton.setAlpha(0.4f);
                            mainActivity.refreshControlButtons();
                        }
                    }
                }
                return;
            }
            // Opens the last saved capture in an external viewer. It falls back to
            // openGalleryFallback when no URI is stored or the viewer cannot be started.
            case 7: {
                int flag = MainActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                // Haptic feedback is best effort. Any exception, an unset binding included, is
                // swallowed so the gallery still opens.
                try {
                    CameraBinding cameraBinding14 = mainActivity.binding;
                    if (cameraBinding14 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    } else {
                        cameraBinding14.galleryButton.performHapticFeedback(3);
                    }
                } catch (Exception ignored) {}

                Uri uri = mainActivity.getLastSavedUri();
                // Only whether the URI exists is logged, not its value.
                AppLog.logInfo("MainActivity", "Gallery pressed: lastCaptureUri=" + (uri != null ? "present" : "MISSING") + " isVideo=" + mainActivity.getLastSavedIsVideo());
                if (uri != null) {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setDataAndType(uri, mainActivity.getLastSavedIsVideo() ? "video/*" : "image/*");
                    // 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION. The clip data carries the same
                    // URI, so the read grant also applies through it.
                    intent.addFlags(1);
                    intent.setClipData(ClipData.newRawUri("NorbeRel debug log", uri));
                    try {
                        mainActivity.startActivity(intent);
                    } catch (Exception e) {
                        mainActivity.openGalleryFallback();
                    }
                } else {
                    mainActivity.openGalleryFallback();
                }
                return;
            }
            // Cases 8 to 10 and 15 to 17 select ISO, shutter or focus directly. Unlike the toggles
            // above, they never hide the panel or change button opacity.
            case 8: {
                int flag = MainActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                mainActivity.selectManualControl(CameraMode2.ISO);
                return;
            }
            case 9: {
                int flag = MainActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                mainActivity.selectManualControl(CameraMode2.SHUTTER);
                return;
            }
            case 10: {
                int flag = MainActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                mainActivity.selectManualControl(CameraMode2.FOCUS);
                return;
            }
            // Temperature is refused while bit depth is BIT_10, with a short toast (0 is
            // Toast.LENGTH_SHORT). Any other bit depth, null included, selects it.
            case 11: {
                int flag = MainActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                if (mainActivity.getViewModel().bitDepth.getValue() == BitDepth.BIT_10) {
                    Toast.makeText(mainActivity, "Manual temperature tuning is not supported in 10-bit HLG mode.", 0).show();
                } else {
                    mainActivity.selectManualControl(CameraMode2.TEMP);
                }
                return;
            }
            case 12: {
                int flag = MainActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                mainActivity.selectManualControl(CameraMode2.EV);
                return;
            }
            // Toggles the colour menu anchored on pillColour, unless stock processing is on, in
            // which case only a toast is shown. The setting is unboxed, so a null value throws
            // NullPointerException.
            case 13: {
                int flag = MainActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                if (((Boolean) mainActivity.getViewModel().stockProcessingSetting.getValue()).booleanValue()) {
                    Toast.makeText(mainActivity, "Colour profiles aren't available in Stock Processing mode.", 0).show();
                } else {
                    CameraBinding cameraBinding15 = mainActivity.binding;
                    if (cameraBinding15 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    } else {
                        LinearLayout linearLayout = cameraBinding15.menuColourContainer;
                        Intrinsics.checkNotNullExpressionValue(linearLayout, "menuColourContainer");
                        CameraBinding cameraBinding16 = mainActivity.binding;
                        if (cameraBinding16 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        } else {
                            ImageButton imageButton = cameraBinding16.pillColour;
                            Intrinsics.checkNotNullExpressionValue(imageButton, "pillColour");
                            mainActivity.toggleMenu(linearLayout, imageButton);
                        }
                    }
                }
                return;
            }
            // Toggles the stabilisation menu anchored on pillStab. Unlike the colour menu, no
            // setting gates it.
            case 14: {
                int flag = MainActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                CameraBinding cameraBinding17 = mainActivity.binding;
                if (cameraBinding17 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                } else {
                    LinearLayout linearLayout2 = cameraBinding17.menuStabContainer;
                    Intrinsics.checkNotNullExpressionValue(linearLayout2, "menuStabContainer");
                    CameraBinding cameraBinding18 = mainActivity.binding;
                    if (cameraBinding18 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    } else {
                        LinearLayout linearLayout3 = cameraBinding18.pillStab;
                        Intrinsics.checkNotNullExpressionValue(linearLayout3, "pillStab");
                        mainActivity.toggleMenu(linearLayout2, linearLayout3);
                    }
                }
                return;
            }
            case 15: {
                int flag = MainActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                mainActivity.selectManualControl(CameraMode2.ISO);
                return;
            }
            case 16: {
                int flag = MainActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                mainActivity.selectManualControl(CameraMode2.SHUTTER);
                return;
            }
            case 17: {
                int flag = MainActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                mainActivity.selectManualControl(CameraMode2.FOCUS);
                return;
            }
            // Flips between front and back camera. The whole click is ignored while the
            // controller's busyFlow is true, and a null busyFlow value throws on unboxing.
            case 18: {
                int flag = MainActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                if (!((Boolean) mainActivity.getViewModel().cameraController.busyFlow.getValue()).booleanValue()) {
                    CameraController cameraController2 = mainActivity.getViewModel().cameraController;
                    View anchorView = mainActivity.getPreviewView();
                    cameraController2.getClass();
                    // The activity and preview view are stored on the controller before any of the
                    // three paths below runs, including those that end without starting the
                    // camera.
                    cameraController2.logUserAction("flip");
                    cameraController2.lifecycleOwner = mainActivity;
                    cameraController2.previewView = anchorView;
                    // Three paths follow. With camera2Engine set, the flip may be refused
                    // mid-recording and otherwise restarts the camera at once. Without it, a
                    // running recording is stopped and the flip left pending; with no recording,
                    // the camera restarts flipped.
                    if (cameraController2.camera2Engine != null) {
                        // Recording state is read from the controller's own isRecording here, not
                        // from the view model as in case 23.
                        if (((Boolean) cameraController2.isRecording.getValue()).booleanValue()) {
                            // Resolve the flipped configuration temporarily to ask whether switching is allowed mid-recording.
                            int previousLensFacing = cameraController2.lensFacing;
                            // lensFacing 1 becomes 0 and every other value becomes 1.
                            // resolveConfig then runs against the flipped lens with an index of
                            // -1.
                            cameraController2.lensFacing = previousLensFacing == 1 ? 0 : 1;
                            int previousCameraIndex = cameraController2.selectedCameraIndex;
                            cameraController2.selectedCameraIndex = -1;
                            ProcessCameraProvider processCameraProvider = cameraController2.cameraProvider;
                            // Without a camera provider nothing is resolved, and getSwitchRefusal
                            // is handed null.
                            if (processCameraProvider != null) {
                                cameraController = cameraController2;
                                flippedConfig = cameraController2.resolveConfig(processCameraProvider);
                            } else {
                                cameraController = cameraController2;
                                flippedConfig = null;
                            }
                            // Both fields are restored before the refusal check, so a refused flip
                            // leaves the controller's lens and index exactly as they were.
                            cameraController.lensFacing = previousLensFacing;
                            cameraController.selectedCameraIndex = previousCameraIndex;
                            String refusal = cameraController.getSwitchRefusal(flippedConfig);
                            // A non-null refusal is logged and posted to userMessage, and the
                            // click ends. A null refusal lets the flip below proceed during the
                            // recording.
                            if (refusal != null) {
                                Log.i("NorbeRelManager", "Camera2 engine: flip refused mid-recording: ".concat(refusal));
                                cameraController.userMessage.setValue(refusal);
                                return;
                            }
                        }
                        // The flip itself: for example, lensFacing 0 becomes 1, the camera index
                        // is reset to -1, and activeQuality is copied from recordingQuality.
                        // startCamera then restarts the camera with the same activity and view.
                        cameraController2.lensFacing = cameraController2.lensFacing == 1 ? 0 : 1;
                        cameraController2.selectedCameraIndex = -1;
                        cameraController2.activeQuality = cameraController2.recordingQuality;
                        cameraController2.startCamera(mainActivity, anchorView, new PreferenceValueLoader(cameraController2, 21));
                    } else if (((Boolean) cameraController2.isRecording.getValue()).booleanValue()) {
                        // Both pending flags are set before stopRecording is called, and
                        // lensFacing is left untouched, so the flip is not applied in this branch.
                        cameraController2.flipPending = true;
                        cameraController2.switchPending = true;
                        cameraController2.stopRecording();
                    } else {
                        // The same immediate flip as the engine path, without a refusal check
                        // since nothing is recording.
                        cameraController2.lensFacing = cameraController2.lensFacing == 1 ? 0 : 1;
                        cameraController2.selectedCameraIndex = -1;
                        cameraController2.activeQuality = cameraController2.recordingQuality;
                        cameraController2.startCamera(mainActivity, anchorView, new PreferenceValueLoader(cameraController2, 21));
                    }
                }
                return;
            }
            // Duplicate of the case 11 temperature branch, BIT_10 check and toast included.
            case 19: {
                int flag = MainActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                if (mainActivity.getViewModel().bitDepth.getValue() == BitDepth.BIT_10) {
                    Toast.makeText(mainActivity, "Manual temperature tuning is not supported in 10-bit HLG mode.", 0).show();
                } else {
                    mainActivity.selectManualControl(CameraMode2.TEMP);
                }
                return;
            }
            case 20: {
                int flag = MainActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                mainActivity.selectManualControl(CameraMode2.EV);
                return;
            }
            // Colour menu branch as in case 13, anchored on pillColourPortrait instead.
            case 21: {
                int flag = MainActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                if (((Boolean) mainActivity.getViewModel().stockProcessingSetting.getValue()).booleanValue()) {
                    Toast.makeText(mainActivity, "Colour profiles aren't available in Stock Processing mode.", 0).show();
                } else {
                    CameraBinding cameraBinding19 = mainActivity.binding;
                    if (cameraBinding19 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    } else {
                        LinearLayout linearLayout4 = cameraBinding19.menuColourContainer;
                        Intrinsics.checkNotNullExpressionValue(linearLayout4, "menuColourContainer");
                        CameraBinding cameraBinding20 = mainActivity.binding;
                        if (cameraBinding20 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        } else {
                            ImageButton imageButton2 = cameraBinding20.pillColourPortrait;
                            Intrinsics.checkNotNullExpressionValue(imageButton2, "pillColourPortrait");
                            mainActivity.toggleMenu(linearLayout4, imageButton2);
                        }
                    }
                }
                return;
            }
            // Stabilisation menu branch as in case 14, anchored on pillStabPortrait instead.
            case 22: {
                int flag = MainActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                CameraBinding cameraBinding21 = mainActivity.binding;
                if (cameraBinding21 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                } else {
                    LinearLayout linearLayout5 = cameraBinding21.menuStabContainer;
                    Intrinsics.checkNotNullExpressionValue(linearLayout5, "menuStabContainer");
                    CameraBinding cameraBinding22 = mainActivity.binding;
                    if (cameraBinding22 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    } else {
                        LinearLayout linearLayout6 = cameraBinding22.pillStabPortrait;
                        Intrinsics.checkNotNullExpressionValue(linearLayout6, "pillStabPortrait");
                        mainActivity.toggleMenu(linearLayout5, linearLayout6);
                    }
                }
                return;
            }
            // Switches capture mode to VIDEO only when the view model is not recording; during a
            // recording the click does nothing. A null isRecording value throws on unboxing.
            case 23: {
                int flag = MainActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                if (!((Boolean) mainActivity.getViewModel().isRecording.getValue()).booleanValue()) {
                    mainActivity.getViewModel().setCaptureMode(CaptureMode2.VIDEO);
                }
                return;
            }
            // Cases 24 to 27 each set one stabilisation mode on the view model (AUTO, NONE,
            // OIS_ONLY, EIS_ONLY), with no recording or bit-depth check.
            case 24: {
                int flag = MainActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                mainActivity.getViewModel().setStabilizationMode(CameraMode.AUTO);
                return;
            }
            case 25: {
                int flag = MainActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                mainActivity.getViewModel().setStabilizationMode(CameraMode.NONE);
                return;
            }
            case 26: {
                int flag = MainActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                mainActivity.getViewModel().setStabilizationMode(CameraMode.OIS_ONLY);
                return;
            }
            case 27: {
                int flag = MainActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                mainActivity.getViewModel().setStabilizationMode(CameraMode.EIS_ONLY);
                return;
            }
            // Case 28 sets AutoMode.AUTO; the default branch sets INJECTED for every other id.
            case 28: {
                int flag = MainActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                mainActivity.getViewModel().setAutoMode(AutoMode.AUTO);
                return;
            }
            default: {
                int flag = MainActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                mainActivity.getViewModel().setAutoMode(AutoMode.INJECTED);
                return;
            }
        }
    }
}
