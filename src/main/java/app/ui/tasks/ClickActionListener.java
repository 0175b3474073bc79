/*
 * Handles clicks from the buttons of MainActivity, running one action chosen by the integer fixed
 * when the listener is built. Most branches read state flows from the activity's CameraViewModel
 * and call one of its setters. Some branches first check the recording, unlock, lens-facing or
 * pipeline-bypass flags, and show a toast or sheet instead of changing anything. Branch 9 clears
 * every learned hardware limit held by the CameraController, in memory and in preferences, and
 * then restores default settings. Branch 27 is the shutter: it asks for permissions, takes a
 * photo, stops a recording, or starts one after checking the save location's write speed.
 */
package app.ui.tasks;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.hardware.camera2.CaptureRequest;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.camera.camera2.interop.Camera2CameraControl;
import androidx.camera.camera2.interop.CaptureRequestOptions;
import androidx.camera.core.Camera;

import com.norberel.app.ui.MainActivity;

import app.camera.CameraController;
import app.camera.CaptureResultCallback;
import app.camera.RecordActionTask;
import app.camera.InjectedCaptureTask;
import app.camera.DelayedCaptureTask;
import app.camera.CaptureStarter;
import app.camera.ErrorForwarder;
import app.camera.model.AppLog;
import app.camera.model.AspectRatio;
import app.camera.model.AutoLockMode;
import app.camera.model.AutoManualMode;
import app.camera.model.BitDepth;
import app.camera.model.BoostLevel;
import app.camera.model.CameraMode;
import app.camera.model.CameraProfile;
import app.camera.model.CaptureMode;
import app.camera.model.EdgeSharpening;
import app.camera.model.ExposureMode;
import app.camera.model.FlickerMode;
import app.camera.model.FocusMode2;
import app.camera.model.ImageFormat;
import app.camera.model.LightingCondition;
import app.camera.model.OrientationMode;
import app.camera.model.PhotoResolution;
import app.camera.model.AutoMode;
import app.camera.model.CaptureMode2;
import app.camera.model.FlashMode;
import app.camera.model.VideoCodec;
import app.camera.ui.CameraBinding;
import app.camera2.CameraPrefsStore;
import app.camera2.VideoRecorder;
import app.speedtest.model.SaveLocationController;
import app.speedtest.model.SpeedVerdict;
import app.speedtest.model.StorageLocation;
import app.speedtest.model.WriteSpeedResult;
import preview.LutGlRenderer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;
import kotlin.jvm.internal.Intrinsics;
import androidx.constraintlayout.widget.ConstraintLayout;
import kotlin.collections.EmptySet;
import kotlin.ranges.IntProgressionIterator;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;
import kotlinx.coroutines.flow.StateFlow;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import viewmodel.CameraViewModel;

/**
 * Click handler shared by the buttons of {@link MainActivity}; {@code actionId} selects the action.
 */
public final class ClickActionListener implements View.OnClickListener {
    /**
     * Chooses which switch branch onClick runs. Values 0 to 28 each have their own case, and any
     * other value falls to the default, which does the same as 28.
     */
    public final int actionId;
    /**
     * The activity whose camera state, view binding and helper methods every branch uses. The
     * listener keeps it for its whole lifetime.
     */
    public final MainActivity activity;

    /**
     * The id is not checked here. An unknown id is not an error, because it reaches the default
     * branch.
     */
    public ClickActionListener(MainActivity mainActivity, int i) {
        this.actionId = i;
        this.activity = mainActivity;
    }

    /**
     * Exactly one branch runs per click and then returns. No case falls through into the next one.
     */
    @Override
    public final void onClick(View view) {
        switch (actionId) {
            case 0: {
                int i = MainActivity.DEFAULT_FLAG;
                MainActivity mainActivity = this.activity;
                // Throws straight away if the activity reference is null, before any camera state
                // is read. Every branch repeats this check.
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                // This is true only when the capture mode is VIDEO and the depth is BIT_10. For
                // example, a 10-bit photo gives false, so the native choice goes to the colour
                // profile below.
                boolean isTenBitVideo = mainActivity.getCameraState().captureMode.getValue() == CaptureMode2.VIDEO && mainActivity.getCameraState().bitDepth.getValue() == BitDepth.BIT_10;
                // With 10-bit video and features still locked, the HLG sheet is shown with
                // callback action 8 and no setting changes. Once the sheet's own path has run,
                // that action can finish the job.
                if (isTenBitVideo && !((Boolean) mainActivity.getCameraState().featuresUnlocked.getValue()).booleanValue()) {
                    MainActivity.dismissSheet(mainActivity, DismissCallback.HLG, new MainActionLambda(mainActivity, 8), 1);
                    return;
                }
                // Colour profiles need the custom pipeline. If bypass is on, the pipeline is
                // switched on first and a short toast explains why (a duration of 0 is the short
                // length).
                if (((Boolean) mainActivity.getCameraState().bypassPipeline.getValue()).booleanValue()) {
                    mainActivity.getCameraState().ensureCustomPipeline();
                    Toast.makeText(mainActivity, "Custom Pipeline enabled for Colour Profiles", 0).show();
                }
                // In 10-bit video, NATIVE is stored as the HLG flavour and the colour profile is
                // left alone. In every other mode it becomes the colour profile.
                if (isTenBitVideo) {
                    mainActivity.getCameraState().setHlgFlavor(CameraProfile.NATIVE);
                    return;
                } else {
                    mainActivity.getCameraState().setColourProfile(CameraProfile.NATIVE);
                    return;
                }
            }
            // Selects the CUSTOM colour profile. It does the same pipeline preparation as branch 0
            // but has no 10-bit lock check.
            case 1: {
                int i = MainActivity.DEFAULT_FLAG;
                MainActivity mainActivity = this.activity;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                if (((Boolean) mainActivity.getCameraState().bypassPipeline.getValue()).booleanValue()) {
                    mainActivity.getCameraState().ensureCustomPipeline();
                    Toast.makeText(mainActivity, "Custom Pipeline enabled for Colour Profiles", 0).show();
                }
                mainActivity.getCameraState().setColourProfile(CameraProfile.CUSTOM);
                return;
            }
            // Selects the WARM_CINEMA colour profile after the same pipeline preparation.
            case 2: {
                int i = MainActivity.DEFAULT_FLAG;
                MainActivity mainActivity = this.activity;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                if (((Boolean) mainActivity.getCameraState().bypassPipeline.getValue()).booleanValue()) {
                    mainActivity.getCameraState().ensureCustomPipeline();
                    Toast.makeText(mainActivity, "Custom Pipeline enabled for Colour Profiles", 0).show();
                }
                mainActivity.getCameraState().setColourProfile(CameraProfile.WARM_CINEMA);
                return;
            }
            // Switches to 8-bit output. RAW saving is turned off whenever it is on, even if the
            // depth is already 8-bit.
            case 3: {
                int i = MainActivity.DEFAULT_FLAG;
                MainActivity mainActivity = this.activity;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                if (((Boolean) mainActivity.getCameraState().rawEnabled.getValue()).booleanValue()) {
                    mainActivity.getCameraState().setSaveRaw(false);
                }
                // The depth setter runs only when the value would change, so pressing 8-bit again
                // does nothing beyond the RAW step.
                if (mainActivity.getCameraState().bitDepth.getValue() != BitDepth.BIT_8) {
                    mainActivity.getCameraState().setBitDepth(BitDepth.BIT_8, false);
                    return;
                }
                return;
            }
            // Switches to 10-bit output, but only after the front-camera and unlock guards pass.
            case 4: {
                int i = MainActivity.DEFAULT_FLAG;
                MainActivity mainActivity = this.activity;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                boolean isVideo = mainActivity.getCameraState().captureMode.getValue() == CaptureMode2.VIDEO;
                // A lensFacing of 0 is the case the toast below calls the front camera.
                boolean isLensFacingZero = mainActivity.getCameraState().norbeRel.lensFacing == 0;
                // A 10-bit photo on that lens is refused unless frontTenBitAllowed is set. Video
                // on the same lens is not stopped by this guard.
                if (!isVideo && isLensFacingZero && !((Boolean) mainActivity.getCameraState().frontTenBitAllowed.getValue()).booleanValue()) {
                    Toast.makeText(mainActivity, "10-bit photo not supported on front camera", 0).show();
                    return;
                }
                // 10-bit video needs features unlocked. If they are locked, the sheet gets action
                // 9 as its callback and nothing else changes.
                if (isVideo && !((Boolean) mainActivity.getCameraState().featuresUnlocked.getValue()).booleanValue()) {
                    MainActivity.dismissSheet(mainActivity, DismissCallback.HLG, new MainActionLambda(mainActivity, 9), 1);
                    return;
                }
                // RAW saving is turned off before 10-bit is chosen, just as on the 8-bit path.
                if (((Boolean) mainActivity.getCameraState().rawEnabled.getValue()).booleanValue()) {
                    mainActivity.getCameraState().setSaveRaw(false);
                }
                if (mainActivity.getCameraState().bitDepth.getValue() != BitDepth.BIT_10) {
                    mainActivity.getCameraState().setBitDepth(BitDepth.BIT_10, false);
                    return;
                }
                return;
            }
            // Branches 5, 6 and 8 each set one still-image output format and have no guards.
            case 5: {
                int i = MainActivity.DEFAULT_FLAG;
                MainActivity mainActivity = this.activity;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                mainActivity.getCameraState().setOutputFormat(ImageFormat.JPG);
                return;
            }
            case 6: {
                int i = MainActivity.DEFAULT_FLAG;
                MainActivity mainActivity = this.activity;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                mainActivity.getCameraState().setOutputFormat(ImageFormat.PNG);
                return;
            }
            // Changing mode is refused while a recording is running, and a short toast says so.
            case 7: {
                int i = MainActivity.DEFAULT_FLAG;
                MainActivity mainActivity = this.activity;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                if (((Boolean) mainActivity.getCameraState().recording.getValue()).booleanValue()) {
                    Toast.makeText(mainActivity, "Cannot switch mode while recording", 0).show();
                    return;
                } else {
                    mainActivity.getCameraState().setCaptureMode(CaptureMode2.PHOTO);
                    return;
                }
            }
            case 8: {
                int i = MainActivity.DEFAULT_FLAG;
                MainActivity mainActivity = this.activity;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                mainActivity.getCameraState().setOutputFormat(ImageFormat.WEBP);
                return;
            }
            // Resets the camera engine's learned knowledge and the user settings. The in-memory
            // limit sets are cleared first, then their stored copies, then the defaults are
            // applied through the view model.
            case 9: {
                MainActivity mainActivity = this.activity;
                int i = MainActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                CameraViewModel cameraState = mainActivity.getCameraState();
                // Removes the snapshot keys from the view model's own preferences in one editor,
                // applied without waiting.
                cameraState.prefs.edit().remove("premium_downgrade_snapshot").remove("experimental_premium_snapshot_flags").remove("experimental_premium_snapshot_profile").remove("experimental_premium_snapshot_quality").apply();
                // The controller holds the per-camera sets of learned limits. Each one is emptied
                // here before the stored copies are rewritten below.
                CameraController controller = cameraState.norbeRel;
                controller.getPinnedLenses().clear();
                controller.pinnedSensors.clear();
                controller.getFusedSensors().clear();
                controller.getUnstableConfigs().clear();
                controller.getHighResFlagUnsupported().clear();
                controller.getQhdStrikes().clear();
                ((Set) controller.uhdHlg10Unsupported.getValue()).clear();
                ((Set) controller.fps60Hlg10Unsupported.getValue()).clear();
                ((Set) controller.qhd1440Unsupported.getValue()).clear();
                // Some limit sets are reached through getters and others through lazily held
                // values. Both kinds are cleared in place, not replaced.
                controller.getEisZeroFrameCameras().clear();
                controller.getFps60Strikes().clear();
                ((Set) controller.ultraHdrUnsupported.getValue()).clear();
                controller.getUltraHdrLenses().clear();
                Set previousSet = VideoRecorder.sharedEmptySet;
                EmptySet emptySet = EmptySet.INSTANCE;
                // The static set shared by VideoRecorder is replaced with Kotlin's empty set
                // singleton. The same read-only object is reused for the preference writes below.
                VideoRecorder.sharedEmptySet = emptySet;
                // Dropping the last selected lens and the pending retries means no earlier choice
                // is replayed after the reset.
                controller.lastSelectedLens = null;
                controller.pendingRetries.clear();
                controller.updatingFlag.setValue(Boolean.FALSE);
                CameraPrefsStore prefsStore = controller.getPrefsStore();
                // Edits to this store's preferences are made while holding its lock, so they don't
                // interleave with other code that uses the same lock.
                synchronized (prefsStore.lock) {
                    prefsStore.prefs.edit().remove("camera2_engine_learned").remove("camera2_engine_verified").remove("camera2_engine_recent_takes").apply();
                }
                controller.pendingRecords.clear();
                // The learned configs and lenses are each cleared while holding the collection's
                // own monitor. This matters for any other code that synchronises on those
                // collections.
                synchronized (controller.getLearnedConfigs()) {
                    controller.getLearnedConfigs().clear();
                }
                synchronized (controller.getLearnedLenses()) {
                    controller.getLearnedLenses().clear();
                }
                // A separately named preferences file, opened in private mode (0), holds the
                // engine's stored pins, unstable configs and compatibility-mode markers. Those
                // keys are removed from it.
                controller.context.getSharedPreferences("norberel_prefs", 0).edit().remove("camera2_engine_unstable_configs").remove("camera2_engine_pin_lenses").remove("camera2_engine_fused_sensors").remove("tenbit_compat_mode_since").remove("tenbit_compat_mode_reason").apply();
                // Each key gets an empty set written to it rather than being removed, so later
                // reads find an empty set instead of falling back to a default.
                controller.getSharedPrefs().edit().putStringSet("known_uhd_hlg10_unsupported_v3", emptySet).remove("uhd_hlg10_stall_strikes").putStringSet("known_fps60_hlg10_unsupported_cameras", emptySet).putStringSet("known_qhd_1440_unsupported_v2", emptySet).putStringSet("known_highres_photo_flag_unsupported_cameras", emptySet).putStringSet("known_eis_zero_frame_cameras", emptySet).putStringSet("known_ten_bit_blank_configs", emptySet).putStringSet("known_ultrahdr_unsupported_cameras", emptySet).putStringSet("known_bit10_photo_unsupported_lenses", emptySet).apply();
                // Re-probing and reloading happen after the sets and their stored copies are
                // emptied, but before the per-camera strike keys below are removed.
                controller.reprobeCapabilities();
                controller.reloadSettings();
                // Per-camera strike counters are stored under prefixed keys and removed one by one.
                SharedPreferences.Editor edit = controller.getSharedPrefs().edit();
                // The matching keys are first copied into a list and only then removed through one
                // editor. This avoids removing entries from the getAll key set while iterating
                // over it.
                Iterable all = controller.getSharedPrefs().getAll().keySet();
                ArrayList arrayList = new ArrayList();
                for (Object obj : all) {
                    String str = (String) obj;
                    Intrinsics.checkNotNull(str);
                    // A case-sensitive prefix test. For example, "highres_flag_strikes_0" matches,
                    // while "qhd1440_enabled" does not, because it lacks the "strikes_" part.
                    if (StringsKt.startsWith(str, "highres_flag_strikes_", false) || StringsKt.startsWith(str, "qhd1440_strikes_", false)) {
                        arrayList.add(obj);
                    }
                }
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    edit.remove((String) it.next());
                }
                edit.apply();
                // Clears the failed lens and sensor records and the last probe result, so
                // capability data is gathered again from the start.
                controller.failedLenses.clear();
                controller.failedSensors.clear();
                controller.lastProbe = null;
                AppLog.logInfo("NorbeRelManager", "Forgot every learned hardware limit; capabilities will be re-tested.");
                // Removes the engine onboarding and teaser keys, and sets the live welcome-pending
                // flag to false so the UI matches the stored state.
                cameraState.prefs.edit().remove("pref_engine_teaser_version").remove("pref_engine_teaser_last_at").remove("pref_engine_intro_pro_version").remove("camera2_engine_ever_enabled").remove("camera2_engine_welcome_pending").apply();
                cameraState.camera2EngineWelcomePending.setValue(Boolean.FALSE);
                // From here on, each default setting goes through its own view model setter, one
                // setting at a time.
                cameraState.setExposureMode(ExposureMode.AUTO);
                cameraState.setFocusMode(FocusMode2.AUTO);
                cameraState.setWhiteBalanceMode(AutoManualMode.AUTO);
                cameraState.setPhotoTimer(0);
                cameraState.setBitDepth(BitDepth.BIT_8, false);
                cameraState.setColourProfile(CameraProfile.NATIVE);
                cameraState.setPhotoResolution(PhotoResolution.OPTIMISED);
                cameraState.setAntiFlicker(FlickerMode.AUTO);
                cameraState.setOutputFormat(ImageFormat.JPG);
                cameraState.setSaveRaw(false);
                // The default 8-bit boost depends on the device: BOOSTED when isGooglePhone is
                // true, STANDARD otherwise. The 10-bit boost is always STANDARD.
                cameraState.setIsoMode8Bit(cameraState.isGooglePhone ? BoostLevel.BOOSTED : BoostLevel.STANDARD);
                cameraState.setIsoMode10Bit(BoostLevel.STANDARD);
                // Edge sharpening has no single setter here, so OFF is written in three places:
                // the state flow, the controller field and the stored string. After that, the
                // pending settings are pushed to the camera.
                EdgeSharpening edgeSharpening = EdgeSharpening.OFF;
                cameraState.edgeSharpeningSetting.setValue(edgeSharpening);
                CameraController edgeController = cameraState.norbeRel;
                edgeController.getClass();
                edgeController.edgeSharpening = edgeSharpening;
                cameraState.prefs.edit().putString("edge_sharpening_setting", "OFF").apply();
                edgeController.applyPendingSettings();
                cameraState.setStabilisationMode(CameraMode.AUTO);
                // The custom bitrates go back to 40 for 8-bit and 60 for 10-bit, in whatever unit
                // the setters use.
                cameraState.setCustomBitrate8Bit(40);
                cameraState.setCustomBitrate10Bit(60);
                // The 60 fps strikes are emptied again and followed by a settings reload. The EIS
                // set is emptied again and followed by a re-probe.
                CameraController fpsController = cameraState.norbeRel;
                fpsController.getFps60Strikes().clear();
                fpsController.reloadSettings();
                CameraController eisController = cameraState.norbeRel;
                eisController.getEisZeroFrameCameras().clear();
                eisController.reprobeCapabilities();
                CameraController highResController = cameraState.norbeRel;
                highResController.getHighResFlagUnsupported().clear();
                // Writes the now-empty live set back under its key, so the stored copy matches
                // memory.
                highResController.getSharedPrefs().edit().putStringSet("known_highres_photo_flag_unsupported_cameras", highResController.getHighResFlagUnsupported()).apply();
                cameraState.setExperimentalFeatures(false);
                cameraState.setEngineStandardResolutions(false);
                cameraState.setAutoMacroEnabled(true);
                cameraState.setAutoMacroUsesPhone(false);
                cameraState.setMacroLensOverride(0);
                cameraState.setSubjectFocus(true ^ cameraState.isSubjectFocusAvailable());
                cameraState.setVideoFaceFocus(true ^ cameraState.isSubjectFocusAvailable());
                // Photo and video each keep their own aspect ratio, both in a flow and in
                // preferences. The defaults are 4:3 for photo and 16:9 for video.
                cameraState.photoAspectRatioState.setValue(AspectRatio.RATIO_4_3);
                cameraState.prefs.edit().putString("photo_aspect_ratio", "RATIO_4_3").apply();
                cameraState.videoAspectRatioState.setValue(AspectRatio.RATIO_16_9);
                cameraState.prefs.edit().putString("video_aspect_ratio", "RATIO_16_9").apply();
                // The controller gets only the ratio for the current mode. For example, in VIDEO
                // mode it gets RATIO_16_9.
                AspectRatio aspectRatio = cameraState.captureMode.getValue() == CaptureMode2.VIDEO ? AspectRatio.RATIO_16_9 : AspectRatio.RATIO_4_3;
                CameraController ratioController = cameraState.norbeRel;
                ratioController.getClass();
                ratioController.aspectRatio = aspectRatio;
                // The refresh flag is raised, the aspect buttons are redrawn from the view model's
                // current ratio, and the activity's post-reset refresh runs before the toast.
                cameraState.uiRefresh.setValue(Boolean.TRUE);
                mainActivity.updateAspectButtons((AspectRatio) mainActivity.getCameraState().aspectRatio.getValue());
                mainActivity.refreshAfterReset();
                Toast.makeText(mainActivity, "Settings Reset to Defaults", 0).show();
                return;
            }
            // Hands off to the activity's purchase restore. Nothing else happens here.
            case 10: {
                int i = MainActivity.DEFAULT_FLAG;
                MainActivity mainActivity = this.activity;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                mainActivity.restorePurchases();
                return;
            }
            // Branches 11 to 13 each choose one video codec and have no guards.
            case 11: {
                int i = MainActivity.DEFAULT_FLAG;
                MainActivity mainActivity = this.activity;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                mainActivity.getCameraState().setVideoCodec(VideoCodec.H264);
                return;
            }
            case 12: {
                int i = MainActivity.DEFAULT_FLAG;
                MainActivity mainActivity = this.activity;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                mainActivity.getCameraState().setVideoCodec(VideoCodec.H265);
                return;
            }
            case 13: {
                int i = MainActivity.DEFAULT_FLAG;
                MainActivity mainActivity = this.activity;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                mainActivity.getCameraState().setVideoCodec(VideoCodec.AV1);
                return;
            }
            // Switches to video mode unless a recording is running.
            case 14: {
                int i = MainActivity.DEFAULT_FLAG;
                MainActivity mainActivity = this.activity;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                if (((Boolean) mainActivity.getCameraState().recording.getValue()).booleanValue()) {
                    Toast.makeText(mainActivity, "Cannot switch mode while recording", 0).show();
                    return;
                } else {
                    mainActivity.getCameraState().setCaptureMode(CaptureMode2.VIDEO);
                    return;
                }
            }
            // The same as branch 7: photo mode, refused while recording.
            case 15: {
                int i = MainActivity.DEFAULT_FLAG;
                MainActivity mainActivity = this.activity;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                if (((Boolean) mainActivity.getCameraState().recording.getValue()).booleanValue()) {
                    Toast.makeText(mainActivity, "Cannot switch mode while recording", 0).show();
                    return;
                } else {
                    mainActivity.getCameraState().setCaptureMode(CaptureMode2.PHOTO);
                    return;
                }
            }
            // Branches 16, 17 and 19 each set one orientation mode.
            case 16: {
                int i = MainActivity.DEFAULT_FLAG;
                MainActivity mainActivity = this.activity;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                mainActivity.getCameraState().setOrientationSetting(OrientationMode.AUTO);
                return;
            }
            case 17: {
                int i = MainActivity.DEFAULT_FLAG;
                MainActivity mainActivity = this.activity;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                mainActivity.getCameraState().setOrientationSetting(OrientationMode.LANDSCAPE);
                return;
            }
            // Turns the LUT on or off. The controller flag is flipped first, and the label, the
            // renderer and the camera settings are then updated to match.
            case 18: {
                MainActivity mainActivity = this.activity;
                int i = MainActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                boolean lutOn = !mainActivity.getCameraState().norbeRel.lutActive;
                mainActivity.getCameraState().norbeRel.lutActive = lutOn;
                CameraBinding cameraBinding = mainActivity.binding;
                // binding is a late-initialised property. If it is still null, the Kotlin helper
                // throws, so the throw after it is never reached. The same pattern protects every
                // binding and renderer access below.
                if (cameraBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // The label text follows the new state, and its opacity is full when the LUT is on
                // and half when it is off.
                cameraBinding.lutLabel.setText(lutOn ? "LUT: ON" : "LUT: OFF");
                CameraBinding alphaBinding = mainActivity.binding;
                if (alphaBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                alphaBinding.lutLabel.setAlpha(lutOn ? 1.0f : 0.5f);
                LutGlRenderer lutGlRenderer = mainActivity.lutRenderer;
                if (lutGlRenderer == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("lutRenderer");
                    throw null;
                }
                // The renderer reads this flag when drawing, so the GL view is asked to redraw
                // straight away to show the change.
                lutGlRenderer.lutEnabled = lutOn;
                CameraBinding renderBinding = mainActivity.binding;
                if (renderBinding != null) {
                    renderBinding.previewGlView.requestRender();
                    mainActivity.getCameraState().norbeRel.applyPendingSettings();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            }
            case 19: {
                int i = MainActivity.DEFAULT_FLAG;
                MainActivity mainActivity = this.activity;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                mainActivity.getCameraState().setOrientationSetting(OrientationMode.PORTRAIT);
                return;
            }
            // Branches 20 to 22 set what a tap locks: both AF and AE, AF only, or AE only.
            case 20: {
                int i = MainActivity.DEFAULT_FLAG;
                MainActivity mainActivity = this.activity;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                mainActivity.getCameraState().setTapMeteringMode(AutoLockMode.BOTH);
                return;
            }
            case 21: {
                int i = MainActivity.DEFAULT_FLAG;
                MainActivity mainActivity = this.activity;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                mainActivity.getCameraState().setTapMeteringMode(AutoLockMode.AF_ONLY);
                return;
            }
            case 22: {
                int i = MainActivity.DEFAULT_FLAG;
                MainActivity mainActivity = this.activity;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                mainActivity.getCameraState().setTapMeteringMode(AutoLockMode.AE_ONLY);
                return;
            }
            // Branches 23 to 25 set the mode the app starts in.
            case 23: {
                int i = MainActivity.DEFAULT_FLAG;
                MainActivity mainActivity = this.activity;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                mainActivity.getCameraState().setStartMode(CaptureMode.LAST_USED);
                return;
            }
            case 24: {
                int i = MainActivity.DEFAULT_FLAG;
                MainActivity mainActivity = this.activity;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                mainActivity.getCameraState().setStartMode(CaptureMode.VIDEO);
                return;
            }
            case 25: {
                int i = MainActivity.DEFAULT_FLAG;
                MainActivity mainActivity = this.activity;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                mainActivity.getCameraState().setStartMode(CaptureMode.PHOTO);
                return;
            }
            // Switches the lighting condition: OUTDOOR becomes INDOOR, and any other value becomes
            // OUTDOOR.
            case 26: {
                int i = MainActivity.DEFAULT_FLAG;
                MainActivity mainActivity = this.activity;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                CameraViewModel cameraState = mainActivity.getCameraState();
                CameraController controller = cameraState.norbeRel;
                controller.setLightingCondition(controller.lightingCondition == LightingCondition.OUTDOOR ? LightingCondition.INDOOR : LightingCondition.OUTDOOR);
                return;
            }
            // The shutter button. The first matching check decides the outcome: the locked HLG
            // sheet, a permission request, a photo capture or timer, stopping a recording, or
            // starting a recording.
            case 27: {
                int i = MainActivity.DEFAULT_FLAG;
                MainActivity mainActivity = this.activity;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                boolean isVideo = mainActivity.getCameraState().captureMode.getValue() == CaptureMode2.VIDEO;
                // This is true only in video mode, with 10-bit depth or the HLG_10BIT profile,
                // while features are locked.
                boolean needsHlg = isVideo
                        && (mainActivity.getCameraState().bitDepth.getValue() == BitDepth.BIT_10 || mainActivity.getCameraState().colourProfile.getValue() == CameraProfile.HLG_10BIT)
                        && !((Boolean) mainActivity.getCameraState().featuresUnlocked.getValue()).booleanValue();
                // The sheet appears only when no recording is running, so a running recording can
                // always be stopped by the later branch.
                if (isVideo && needsHlg && !((Boolean) mainActivity.getCameraState().recording.getValue()).booleanValue()) {
                    MainActivity.dismissSheet(mainActivity, DismissCallback.HLG, null, 5);
                } else if (!((Boolean) mainActivity.getCameraState().recording.getValue()).booleanValue() && !mainActivity.hasCameraPermissions()) {
                    if (!mainActivity.isFinishing() && !mainActivity.isDestroyed()) {
                        try {
                            // The launcher receives the list from getLegacyStoragePermissions. If
                            // launching throws IllegalStateException, the failure is logged and a
                            // long toast (duration 1) is shown instead.
                            mainActivity.eventBus.launch(MainActivity.getLegacyStoragePermissions());
                        } catch (IllegalStateException e) {
                            AppLog.logWarningThrowable("MainActivity", "Storage permission launch failed", e);
                            Toast.makeText(mainActivity, mainActivity.storagePermissionMessage, 1).show();
                        }
                    }
                } else if (mainActivity.getCameraState().captureMode.getValue() == CaptureMode2.PHOTO) {
                    // While a self-timer is counting down, this tap cancels it. Passing null to
                    // the handler removes every pending callback and message, which stops the
                    // countdown ticks, and the overlay is then removed.
                    if (mainActivity.countdownActive) {
                        // A second tap cancels the running self-timer.
                        mainActivity.countdownHandler.removeCallbacksAndMessages(null);
                        mainActivity.countdownActive = false;
                        View countdownView = mainActivity.countdownView;
                        if (countdownView != null) {
                            countdownView.animate().cancel();
                            CameraBinding cameraBinding = mainActivity.binding;
                            if (cameraBinding == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            cameraBinding.rootLayout.removeView(countdownView);
                        }
                        mainActivity.countdownView = null;
                    } else if (!mainActivity.isAutoClicking && ((Number) mainActivity.getCameraState().timerSeconds.getValue()).intValue() > 0) {
                        int intValue = ((Number) mainActivity.getCameraState().timerSeconds.getValue()).intValue();
                        mainActivity.countdownActive = true;
                        TextView textView = new TextView(mainActivity);
                        textView.setId(View.generateViewId());
                        // The overlay text is white (-1), bold (style 1), 120 sp and centred
                        // (gravity 17), with a black shadow. It is neither clickable nor
                        // focusable, so taps reach the views underneath.
                        textView.setTextColor(-1);
                        textView.setTypeface(textView.getTypeface(), 1);
                        textView.setTextSize(120.0f);
                        textView.setGravity(17);
                        textView.setShadowLayer(12.0f, 0.0f, 0.0f, -16777216);
                        textView.setClickable(false);
                        textView.setFocusable(false);
                        CameraBinding cameraBinding = mainActivity.binding;
                        if (cameraBinding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        // The overlay fills the root layout in both directions (-1). It is stored
                        // as countdownView so that a second tap can find it and remove it.
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
                        cameraBinding.rootLayout.addView(textView, layoutParams);
                        mainActivity.countdownView = textView;
                        mainActivity.startCountdown(intValue);
                    } else {
                        // Immediate capture. The auto-click flag is cleared and recording is
                        // disabled before the rotation is applied.
                        mainActivity.isAutoClicking = false;
                        mainActivity.setRecordingEnabled(false);
                        int rotation = mainActivity.displayRotation;
                        // Rotation is counted in quarter turns. It stays the same when
                        // cameraController4 is null, when the lens facing is 0, or when the
                        // rotation is 1 or 3. Otherwise it turns half-way: 0 becomes 2 and 2
                        // becomes 0.
                        int captureRotation = mainActivity.cameraController4 == null || mainActivity.getCameraState().norbeRel.lensFacing == 0 || (rotation == 1 || rotation == 3) ? rotation : (rotation + 2) % 4;
                        // The preview rotation is worked out separately for mirroring. The
                        // display, capture and preview rotations are then handed to the controller
                        // together.
                        int previewRotation = mainActivity.adjustRotationForMirror(rotation);
                        mainActivity.getCameraState().norbeRel.applyRotation(rotation, captureRotation, previewRotation);
                        // With flash ON, only the progress layout is shown. The exposure lookup
                        // and the dimming overlay are skipped.
                        if (mainActivity.getCameraState().flashMode.getValue() == FlashMode.ON) {
                            CameraBinding cameraBinding = mainActivity.binding;
                            if (cameraBinding == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            cameraBinding.captureProgressLayout.setVisibility(0);
                        } else {
                            StateFlow defaultShutter;
                            long longValue;
                            // In the automatic exposure modes, the live auto shutter value is used
                            // when it exists and the default shutter flow is used otherwise. The
                            // manual modes always use the default shutter flow.
                            if (mainActivity.getCameraState().exposureMode.getValue() != ExposureMode.MANUAL
                                    && mainActivity.getCameraState().exposureMode.getValue() != ExposureMode.MANUAL_SHUTTER) {
                                Long manualShutter = (Long) mainActivity.getCameraState().autoShutterSpeedState.getValue();
                                if (manualShutter != null) {
                                    longValue = manualShutter;
                                } else {
                                    defaultShutter = mainActivity.getCameraState().defaultShutterFlow;
                                    longValue = ((Number) defaultShutter.getValue()).longValue();
                                }
                            } else {
                                defaultShutter = mainActivity.getCameraState().defaultShutterFlow;
                                longValue = ((Number) defaultShutter.getValue()).longValue();
                            }
                            mainActivity.hideOverlay();
                            // Exposures of half a second or longer get a dimmed preview and a countdown.
                            if (longValue >= 500000000L) {
                                long elapsedRealtime = SystemClock.elapsedRealtime();
                                long endTime = longValue / 1000000L + elapsedRealtime;
                                CameraBinding progressBinding = mainActivity.binding;
                                if (progressBinding == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                                progressBinding.captureProgressLayout.setVisibility(0);
                                // The dimming view is built once and kept in fadingView, so later
                                // long exposures reuse it. It starts fully transparent, is hidden
                                // from accessibility (2), and its colour is black at alpha 110.
                                View fadeView = mainActivity.fadingView;
                                if (fadeView == null) {
                                    fadeView = new View(mainActivity);
                                    fadeView.setId(View.generateViewId());
                                    fadeView.setBackgroundColor(Color.argb(110, 0, 0, 0));
                                    fadeView.setAlpha(0.0f);
                                    fadeView.setClickable(false);
                                    fadeView.setImportantForAccessibility(2);
                                    // A size of 0 by 0 means the size comes from the constraints.
                                    // Tying all four edges to the preview makes the view cover
                                    // exactly the preview area.
                                    ConstraintLayout.LayoutParams fadeParams = new ConstraintLayout.LayoutParams(0, 0);
                                    CameraBinding topBinding = mainActivity.binding;
                                    if (topBinding == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        throw null;
                                    }
                                    fadeParams.topToTop = topBinding.previewGlView.getId();
                                    CameraBinding bottomBinding = mainActivity.binding;
                                    if (bottomBinding == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        throw null;
                                    }
                                    fadeParams.bottomToBottom = bottomBinding.previewGlView.getId();
                                    CameraBinding startBinding = mainActivity.binding;
                                    if (startBinding == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        throw null;
                                    }
                                    fadeParams.startToStart = startBinding.previewGlView.getId();
                                    CameraBinding endBinding = mainActivity.binding;
                                    if (endBinding == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        throw null;
                                    }
                                    fadeParams.endToEnd = endBinding.previewGlView.getId();
                                    fadeView.setLayoutParams(fadeParams);
                                    CameraBinding rootBinding = mainActivity.binding;
                                    if (rootBinding == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        throw null;
                                    }
                                    // Find the preview surface so the dimming view sits right above it.
                                    Iterator iterator = RangesKt.until(0, rootBinding.rootLayout.getChildCount()).iterator();
                                    Object found;
                                    View childAt;
                                    CameraBinding surfaceBinding;
                                    do {
                                        IntProgressionIterator progressionIterator = (IntProgressionIterator) iterator;
                                        if (!progressionIterator.hasNext()) {
                                            found = null;
                                            break;
                                        }
                                        found = progressionIterator.next();
                                        int index = ((Number) found).intValue();
                                        CameraBinding childBinding = mainActivity.binding;
                                        if (childBinding == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                            throw null;
                                        }
                                        childAt = childBinding.rootLayout.getChildAt(index);
                                        surfaceBinding = mainActivity.binding;
                                        if (surfaceBinding == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                            throw null;
                                        }
                                    } while (childAt != surfaceBinding.previewGlView);
                                    Integer surfaceIndex = (Integer) found;
                                    CameraBinding insertBinding = mainActivity.binding;
                                    // The view is inserted just above the preview. For example, if
                                    // the preview is child 1, the view goes in at 2, so it draws
                                    // over the preview but under later siblings. Without a match
                                    // it is added last.
                                    if (surfaceIndex != null) {
                                        if (insertBinding == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                            throw null;
                                        }
                                        int insertIndex = surfaceIndex.intValue() + 1;
                                        insertBinding.rootLayout.addView(fadeView, insertIndex);
                                    } else {
                                        if (insertBinding == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                            throw null;
                                        }
                                        insertBinding.rootLayout.addView(fadeView);
                                    }
                                    mainActivity.fadingView = fadeView;
                                }
                                // Fades the dimming in over 200 ms. The exposure countdown is
                                // stored in pendingHideTask and run once straight away with the
                                // computed end time.
                                fadeView.animate().alpha(1.0f).setDuration(200L).start();
                                ExposureCountdown exposureCountdown = new ExposureCountdown(mainActivity, endTime);
                                mainActivity.pendingHideTask = exposureCountdown;
                                exposureCountdown.run();
                            }
                        }
                        // The save, capture and error callbacks are built once and shared by
                        // whichever capture path runs below.
                        CameraController controller = mainActivity.getCameraState().norbeRel;
                        MainActionLambda onSaved = new MainActionLambda(mainActivity, 12);
                        CaptureCallbacks onCaptured = new CaptureCallbacks(mainActivity, 2);
                        MainActivityCallbacks onError = new MainActivityCallbacks(mainActivity, 28);
                        controller.getClass();
                        // A tap is ignored while a capture is in progress or the controller
                        // reports it is busy. The in-progress flag is set before anything is
                        // posted, and a task is posted to the main looper to run 150 ms later.
                        if (!controller.captureInProgress && !((Boolean) controller.captureBusy.getValue()).booleanValue()) {
                            controller.captureInProgress = true;
                            new Handler(Looper.getMainLooper()).postDelayed(new RecordActionTask(controller, 4), 150L);
                            // The wall-clock start time is passed to every capture path's
                            // callbacks.
                            long currentTimeMillis = System.currentTimeMillis();
                            Camera camera = controller.camera;
                            // Without a bound camera, the error callback gets "Camera not bound"
                            // and no capture is attempted.
                            if (camera == null) {
                                onError.invoke("Camera not bound");
                            } else {
                                // The resolved processing mode chooses one of the four capture
                                // sequences below.
                                AutoMode processingMode = controller.resolveAutoMode();
                                // For BOTH depths, the controller is switched to 8-bit and the
                                // change is applied. The CaptureStarter runs 500 ms later with the
                                // processing mode.
                                if (controller.bitDepth == BitDepth.BOTH) {
                                    Camera2CameraControl control = Camera2CameraControl.from(camera.getCameraControl());
                                    controller.setBitDepthSetting(BitDepth.BIT_8);
                                    controller.applyPendingSettings();
                                    new Handler(Looper.getMainLooper())
                                            .postDelayed(new CaptureStarter(processingMode, controller, camera, control, mainActivity, onSaved, onError,
                                            currentTimeMillis, onCaptured), 500L);
                                } else if (processingMode == AutoMode.INJECTED) {
                                    controller.captureWithPipeline(mainActivity, "INJ", new CaptureResultCallback(controller, onCaptured, currentTimeMillis, onError, 0),
                                            new ErrorForwarder(controller, onError, 2), onSaved);
                                } else {
                                    try {
                                        Camera2CameraControl control = Camera2CameraControl.from(camera.getCameraControl());
                                        // In Camera2, a value of 1 for EDGE_MODE and
                                        // NOISE_REDUCTION_MODE is FAST. These options are set on
                                        // the camera before the InjectedCaptureTask runs 100 ms
                                        // later.
                                        if (processingMode == AutoMode.BOTH) {
                                            CaptureRequestOptions.Builder builder = controller.buildCaptureOptions(camera);
                                            builder.setCaptureRequestOption(CaptureRequest.EDGE_MODE, 1);
                                            builder.setCaptureRequestOption(CaptureRequest.NOISE_REDUCTION_MODE, 1);
                                            control.setCaptureRequestOptions(builder.build());
                                            Handler handler = new Handler(Looper.getMainLooper());
                                            handler.postDelayed(new InjectedCaptureTask(controller, mainActivity, onSaved, onError,
                                                    currentTimeMillis, camera, control, onCaptured), 100L);
                                        } else if (processingMode == AutoMode.CUSTOM) {
                                            // A value of 0 turns both edge enhancement and noise
                                            // reduction OFF. The DelayedCaptureTask then waits 500
                                            // ms before capturing.
                                            CaptureRequestOptions.Builder builder = controller.buildCaptureOptions(camera);
                                            builder.setCaptureRequestOption(CaptureRequest.EDGE_MODE, 0);
                                            builder.setCaptureRequestOption(CaptureRequest.NOISE_REDUCTION_MODE, 0);
                                            control.setCaptureRequestOptions(builder.build());
                                            new Handler(Looper.getMainLooper())
                                                    .postDelayed(new DelayedCaptureTask(controller, mainActivity, onSaved, onCaptured,
                                                    currentTimeMillis, onError), 500L);
                                        } else {
                                            // Every other mode captures through the pipeline with
                                            // no tag, using callback variant 2 and error forwarder
                                            // variant 6.
                                            controller.captureWithPipeline(mainActivity, null, new CaptureResultCallback(controller, onCaptured, currentTimeMillis, onError, 2),
                                                    new ErrorForwarder(controller, onError, 6), onSaved);
                                        }
                                    } catch (Exception e) {
                                        // If setting up the Camera2 options throws, the
                                        // in-progress flag is cleared so the next tap can capture
                                        // again. The exception message is then passed to the error
                                        // callback.
                                        controller.captureInProgress = false;
                                        onError.invoke("Failed to setup test sequence: " + e.getMessage());
                                    }
                                }
                            }
                        }
                    }
                } else if (((Boolean) mainActivity.getCameraState().recording.getValue()).booleanValue()) {
                    // A tap while recording asks once for the recording to stop. While it is
                    // already stopping, more taps do nothing.
                    if (!((Boolean) mainActivity.getCameraState().norbeRel.recordingStopping.getValue()).booleanValue()) {
                        mainActivity.getCameraState().norbeRel.stopRecording();
                    }
                } else if (((StorageLocation) mainActivity.getCameraState().norbeRel.videoSaveLocation.locationFlow.getValue()).usesLegacyCamera()) {
                    // Locations that use the legacy camera start recording straight away, without
                    // the write-speed check.
                    mainActivity.startVideoRecording(false);
                } else {
                    CameraController controller = mainActivity.getCameraState().norbeRel;
                    SaveLocationController saveLocationController = controller.videoSaveLocation;
                    // The current write-speed profile index is used both for the speed verdict and
                    // in the key of the already-confirmed set.
                    int currentIndex = controller.writeSpeedProfile();
                    SpeedVerdict speedStatus = SaveLocationController.speedStatus(saveLocationController, controller.writeSpeedTarget());
                    SpeedVerdict speedVerdict = SpeedVerdict.TOO_SLOW;
                    // Recording starts directly unless the verdict is TOO_SLOW or MARGINAL. It
                    // also starts directly if the key made from the location id, "@" and the
                    // profile index is in mountedUris; for example, a location X at profile 2 is
                    // looked up as "X@2".
                    if ((speedStatus != speedVerdict && speedStatus != SpeedVerdict.MARGINAL) || saveLocationController.mountedUris.contains(((StorageLocation) saveLocationController.locationState.getValue()).getId() + "@" + currentIndex)) {
                        mainActivity.startVideoRecording(false);
                    } else {
                        WriteSpeedResult writeSpeedResult = (WriteSpeedResult) saveLocationController.speedFlow.getValue();
                        Locale locale = Locale.US;
                        String description = ((StorageLocation) saveLocationController.locationFlow.getValue()).getDescription();
                        // With no measured result the speed shows as 0. %.0f rounds to whole MB/s,
                        // so 44.6 is shown as 45.
                        Double valueOf = writeSpeedResult != null ? writeSpeedResult.mbPerSecond : 0.0;
                        String speedHint = saveLocationController.speedHint(currentIndex, (WriteSpeedResult) saveLocationController.speedState.getValue());
                        // The third part of the message is the hint for this profile and result,
                        // or "It may not keep up" when no hint is returned.
                        String format = String.format(locale, "%s writes at %.0f MB/s. %s.", Arrays.copyOf(new Object[]{description, valueOf, speedHint == null ? "It may not keep up" : speedHint}, 3));
                        MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(mainActivity);
                        // The title reflects the verdict: too slow for TOO_SLOW, barely fast
                        // enough for MARGINAL.
                        String title = speedStatus == speedVerdict ? "Save location too slow" : "Save location barely fast enough";
                        dialogBuilder.setTitle(title);
                        dialogBuilder.setMessage(format);
                        DialogClickListener dialogClickListener = new DialogClickListener(mainActivity, 0);
                        // The dialog offers three buttons. Recording to the phone and changing the
                        // location use DialogClickListener variants 0 and 1, and "Record anyway"
                        // gets the save controller and profile index.
                        dialogBuilder.setPositiveButton("Record to phone", dialogClickListener);
                        SaveConfirmListener saveConfirmListener = new SaveConfirmListener(saveLocationController, currentIndex, mainActivity);
                        dialogBuilder.setNegativeButton("Record anyway", saveConfirmListener);
                        DialogClickListener dialogClickListener2 = new DialogClickListener(mainActivity, 1);
                        dialogBuilder.setNeutralButton("Change location", dialogClickListener2);
                        dialogBuilder.create().show();
                    }
                }
                return;
            }
            // Action 28 and every unknown id both go to the activity's auxiliary button handler.
            case 28: {
                int i = MainActivity.DEFAULT_FLAG;
                MainActivity mainActivity = this.activity;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                mainActivity.onAuxiliaryButtonClick();
                return;
            }
            default: {
                int i = MainActivity.DEFAULT_FLAG;
                MainActivity mainActivity = this.activity;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                mainActivity.onAuxiliaryButtonClick();
                return;
            }
        }
    }
}
