/*
 * Applies one camera setting change from the UI to a CameraViewModel; each instance is fixed to
 * one behaviour when it is built. Most branches update an observable state on the view model. Many
 * also persist the value to the view model's SharedPreferences with apply, which writes in the
 * background. Some push the value into the view model's camera controller, norbeRel, as well.
 * Other branches hand the value to a single view model setter. Case 4 is a query: it returns the
 * controller's codec support answer instead of changing anything.
 */
package app.ui.tasks;

import android.content.SharedPreferences;

import app.camera.CameraController;
import app.camera.model.BitDepth;
import app.camera.model.CameraProfile;
import app.camera.model.CaptureMode2;
import app.camera.model.Resolution;
import app.camera.model.VideoCodec;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import viewmodel.CameraViewModel;

/**
 * Callback whose behaviour is chosen by $case. Every case takes one argument, and every case
 * except 4 returns Unit.INSTANCE.
 */
public final class CameraSettingLambda extends Lambda implements Function1 {
    /**
     * Selects the branch in invoke. Values 0 to 28 have their own branches, and any other value
     * falls into the default, which behaves exactly like 28.
     */
    public final int $case;
    /**
     * View model whose state flows, preferences and controller every branch reads or writes.
     */
    public final CameraViewModel owner;

    /**
     * Arity 1 is passed to Lambda to match the single argument invoke receives.
     */
    public CameraSettingLambda(CameraViewModel vm, int i) {
        super(1);
        $case = i;
        owner = vm;
    }

    @Override
    public final Object invoke(Object obj) {
        Object applyResolution;
        switch ($case) {
            // Turns RAW saving off in both the live state and the pref_save_raw preference, then
            // shows the given reason through the controller's user message.
            case 0: {
                String reason = (String) obj;
                // A null reason throws here, before any state or preference is touched.
                Intrinsics.checkNotNullParameter(reason, "reason");
                owner.saveRawEnabled.setValue(Boolean.FALSE);
                owner.prefs.edit().putBoolean("pref_save_raw", false).apply();
                owner.norbeRel.userMessage.setValue(reason);
                applyResolution = Unit.INSTANCE;
                break;
            }
            // Only relays the reason to the user; no setting changes.
            case 1: {
                String reason = (String) obj;
                Intrinsics.checkNotNullParameter(reason, "reason");
                owner.norbeRel.userMessage.setValue(reason);
                applyResolution = Unit.INSTANCE;
                break;
            }
            // Stores the resolution passed in as effectiveResolution; a null argument is rejected
            // before the write.
            case 2: {
                Resolution resolution = (Resolution) obj;
                Intrinsics.checkNotNullParameter(resolution, "effective");
                owner.effectiveResolution.setValue(resolution);
                applyResolution = Unit.INSTANCE;
                break;
            }
            // Resets to 8-bit capture. The bit depth state becomes BIT_8, and the colour profile
            // becomes the view model's default. That profile is set on the controller before
            // syncCaptureSettings runs.
            case 3: {
                // Unlike cases 0 and 1, the message may be null here; in that case no user message
                // is shown, but the reset still happens.
                String message = (String) obj;
                owner.bitDepthState.setValue(BitDepth.BIT_8);
                CameraController controller = owner.norbeRel;
                // True is passed only when the controller is in VIDEO mode; PHOTO or any other
                // mode gets the non-video default.
                CameraProfile profile = owner.defaultColourProfile(controller.captureMode == CaptureMode2.VIDEO);
                owner.colourProfileState.setValue(profile);
                controller.applyColourProfile(profile);
                owner.syncCaptureSettings();
                // The mode is read again after syncCaptureSettings, so the preference write below
                // follows the mode as it stands after syncing.
                CaptureMode2 mode = controller.captureMode;
                CaptureMode2 photo = CaptureMode2.PHOTO;
                if (mode == photo) {
                    String key = CameraViewModel.bitDepthKey(photo);
                    SharedPreferences prefs = owner.prefs;
                    // Only store the photo defaults when nothing was saved for photo mode yet
                    if (!prefs.contains(key)) {
                        // Both keys go into one editor and are committed together by a single
                        // apply.
                        prefs.edit().putString(CameraViewModel.bitDepthKey(photo), "BIT_8").putString("colour_profile_8bit", profile.name()).apply();
                    }
                }
                if (message != null) {
                    owner.norbeRel.userMessage.setValue(message);
                }
                applyResolution = Unit.INSTANCE;
                break;
            }
            // Asks the controller whether this codec works at its current recording quality and
            // bit depth, and returns that answer from invoke.
            case 4: {
                VideoCodec videoCodec = (VideoCodec) obj;
                Intrinsics.checkNotNullParameter(videoCodec, "it");
                CameraController controller = owner.norbeRel;
                applyResolution = controller.supportsCodec(videoCodec, controller.recordingQuality, controller.bitDepth);
                break;
            }
            case 5: {
                // The boolean toggles follow one pattern: set the state flow, persist under a
                // fixed key, and set the controller's copy where it keeps one. A null argument
                // throws at the unboxing on the next line, before any write.
                Boolean value = (Boolean) obj;
                boolean booleanValue = value;
                owner.mirrorSelfiePhotosState.setValue(value);
                owner.prefs.edit().putBoolean("mirror_selfie_photos", booleanValue).apply();
                owner.norbeRel.mirrorSelfiePhotos = booleanValue;
                applyResolution = Unit.INSTANCE;
                break;
            }
            case 6: {
                // QR scanning is kept only in view model state and preferences; the controller is
                // not updated here.
                Boolean value = (Boolean) obj;
                boolean booleanValue = value;
                owner.qrScanEnabled.setValue(value);
                owner.prefs.edit().putBoolean("qr_scan_enabled", booleanValue).apply();
                applyResolution = Unit.INSTANCE;
                break;
            }
            case 7: {
                // The argument is inverted. For example, passing true calls
                // setControlsHidden(false).
                boolean hidden = !(Boolean) obj;
                owner.setControlsHidden(hidden);
                applyResolution = Unit.INSTANCE;
                break;
            }
            case 8: {
                // Always targets PHOTO mode, whatever the controller's current capture mode is.
                boolean booleanValue = (Boolean) obj;
                CaptureMode2 photo = CaptureMode2.PHOTO;
                owner.setHighBitDepth(booleanValue, photo);
                applyResolution = Unit.INSTANCE;
                break;
            }
            // This is the only case in this class that calls applySettings. It runs after the
            // controller field is set, so the controller sees the new value.
            case 9: {
                Boolean value = (Boolean) obj;
                boolean booleanValue = value;
                owner.facePriorityAeState.setValue(value);
                owner.prefs.edit().putBoolean("face_priority_ae", booleanValue).apply();
                owner.norbeRel.facePriorityAe = booleanValue;
                owner.norbeRel.applySettings();
                applyResolution = Unit.INSTANCE;
                break;
            }
            // Cases 10 and 11 set the exposure lock and the white balance lock for recording. Each
            // sets state, preference and controller field, with no applySettings call.
            case 10: {
                Boolean value = (Boolean) obj;
                boolean booleanValue = value;
                owner.lockExposureOnRecordState.setValue(value);
                owner.prefs.edit().putBoolean("lock_exposure_on_record", booleanValue).apply();
                owner.norbeRel.lockExposureOnRecord = booleanValue;
                applyResolution = Unit.INSTANCE;
                break;
            }
            case 11: {
                Boolean value = (Boolean) obj;
                boolean booleanValue = value;
                owner.lockWbOnRecordState.setValue(value);
                owner.prefs.edit().putBoolean("lock_wb_on_record", booleanValue).apply();
                owner.norbeRel.lockWbOnRecord = booleanValue;
                applyResolution = Unit.INSTANCE;
                break;
            }
            case 12: {
                // One switch drives two settings: subject focus and video face focus both receive
                // the same value.
                boolean booleanValue = (Boolean) obj;
                owner.setSubjectFocus(booleanValue);
                owner.setVideoFaceFocus(booleanValue);
                applyResolution = Unit.INSTANCE;
                break;
            }
            case 13: {
                // Shutter sound lives only in view model state and preferences.
                Boolean value = (Boolean) obj;
                boolean booleanValue = value;
                owner.shutterSoundEnabled.setValue(value);
                owner.prefs.edit().putBoolean("shutter_sound_enabled", booleanValue).apply();
                applyResolution = Unit.INSTANCE;
                break;
            }
            case 14: {
                // Any Number is accepted and truncated to int; for example 0.75f becomes 0 and
                // 42.9 becomes 42 before being stored under grid_lines_opacity.
                int intValue = ((Number) obj).intValue();
                Integer opacity = intValue;
                owner.gridLinesOpacity.setValue(opacity);
                owner.prefs.edit().putInt("grid_lines_opacity", intValue).apply();
                applyResolution = Unit.INSTANCE;
                break;
            }
            // Cases 15 to 28, except 17, pass the Boolean straight to a view model setter and do
            // not touch state or preferences here.
            case 15:
                owner.setLineGrid((Boolean) obj);
                applyResolution = Unit.INSTANCE;
                break;
            case 16:
                owner.setHistogramOverlay((Boolean) obj);
                applyResolution = Unit.INSTANCE;
                break;
            // Here the controller field is set before the preference is written; both receive the
            // same value.
            case 17: {
                Boolean value = (Boolean) obj;
                boolean booleanValue = value;
                owner.detailedFilenamesState.setValue(value);
                owner.norbeRel.detailedFilenames = booleanValue;
                owner.prefs.edit().putBoolean("detailed_filenames", booleanValue).apply();
                applyResolution = Unit.INSTANCE;
                break;
            }
            case 18:
                owner.setFocusPeaking((Boolean) obj);
                applyResolution = Unit.INSTANCE;
                break;
            case 19:
                owner.setShowAppliedProfile((Boolean) obj);
                applyResolution = Unit.INSTANCE;
                break;
            case 20:
                owner.setUiFlipped((Boolean) obj);
                applyResolution = Unit.INSTANCE;
                break;
            case 21:
                owner.setZebraStripes((Boolean) obj);
                applyResolution = Unit.INSTANCE;
                break;
            case 22:
                owner.setLevelIndicator((Boolean) obj);
                applyResolution = Unit.INSTANCE;
                break;
            case 23:
                owner.setGeoTagging((Boolean) obj);
                applyResolution = Unit.INSTANCE;
                break;
            case 24:
                owner.setVolumeKeyShutter((Boolean) obj);
                applyResolution = Unit.INSTANCE;
                break;
            case 25:
                owner.setKeepScreenOn((Boolean) obj);
                applyResolution = Unit.INSTANCE;
                break;
            case 26:
                owner.setAudioMonitoring((Boolean) obj);
                applyResolution = Unit.INSTANCE;
                break;
            case 27:
                owner.setAutoLensSwitch((Boolean) obj);
                applyResolution = Unit.INSTANCE;
                break;
            case 28:
                owner.setShowProfileBadge((Boolean) obj);
                applyResolution = Unit.INSTANCE;
                break;
            // Any $case outside 0 to 28 lands here and does the same as 28.
            default:
                owner.setShowProfileBadge((Boolean) obj);
                applyResolution = Unit.INSTANCE;
                break;
        }
        return applyResolution;
    }
}
