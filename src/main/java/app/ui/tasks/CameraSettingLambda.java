package app.ui.tasks;

import android.content.SharedPreferences;

import app.camera.CameraController;
import app.camera.model.BitDepth;
import app.camera.model.CameraProfile;
import app.camera.model.CaptureMode2;
import app.camera.model.Resolution;
import app.camera.model.VideoCodec;
import app.core.SharedPrefsExtKt;

/**
 * Callback whose behaviour is chosen by $case. Every case takes one argument, and every case
 * except 4 returns u2.j_2.a.
 */
public final class CameraSettingLambda extends J2.l_2 implements I2.l_2 {
    public final int $case;
    public final CameraViewModel owner;

    public CameraSettingLambda(CameraViewModel vm, int i) {
        super(1);
        $case = i;
        owner = vm;
    }

    @Override
    public final Object invoke(Object obj) {
        Object applyResolution;
        switch ($case) {
            case 0: {
                String reason = (String) obj;
                J2.k_2.e("reason", reason);
                // The flag is cleared in live state and in prefs, so raw saving stays off after a
                // restart. Only then is the reason shown.
                owner.saveRawEnabled.j(Boolean.FALSE);
                SharedPrefsExtKt.putBoolean(owner.prefs, "pref_save_raw", false);
                owner.notifier.e(reason);
                applyResolution = u2.j_2.a;
                break;
            }
            case 1: {
                String reason = (String) obj;
                J2.k_2.e("reason", reason);
                // Only reports the reason. No state or pref changes.
                owner.notifier.e(reason);
                applyResolution = u2.j_2.a;
                break;
            }
            case 2: {
                Resolution resolution = (Resolution) obj;
                J2.k_2.e("effective", resolution);
                // Stores the resolution actually in use, which can differ from the one the user
                // selected.
                owner.effectiveResolution.j(resolution);
                applyResolution = u2.j_2.a;
                break;
            }
            case 3: {
                String message = (String) obj;
                // Falls back to 8-bit. The default profile is the video one only when the
                // controller is in VIDEO mode.
                owner.bitDepth.j(BitDepth.BIT_8);
                CameraController controller = owner.norbeRel;
                CameraProfile profile = owner.defaultColourProfile(controller.captureMode == CaptureMode2.VIDEO);
                owner.colourProfile.j(profile);
                controller.applyColourProfile(profile);
                // Runs after both the state and the controller hold the new profile.
                owner.syncCaptureSettings();
                CaptureMode2 mode = controller.captureMode;
                CaptureMode2 photo = CaptureMode2.PHOTO;
                if (mode == photo) {
                    String key = CameraViewModel.bitDepthKey(photo);
                    SharedPreferences prefs = owner.prefs;
                    // Only store the photo defaults when nothing was saved for photo mode yet
                    if (!prefs.contains(key)) {
                        // Bit depth and 8-bit profile are written in one apply, so a reader never
                        // sees one without the other.
                        prefs.edit().putString(CameraViewModel.bitDepthKey(photo), "BIT_8").putString("colour_profile_8bit", profile.name()).apply();
                    }
                }
                // A null message means a silent fallback.
                if (message != null) {
                    owner.notifier.e(message);
                }
                applyResolution = u2.j_2.a;
                break;
            }
            case 4: {
                VideoCodec videoCodec = (VideoCodec) obj;
                J2.k_2.e("it", videoCodec);
                CameraController controller = owner.norbeRel;
                // Only the codec changes; the current bitrate and HDR setting are passed back
                // unchanged. This case returns whatever applyCodec returns.
                applyResolution = controller.applyCodec(videoCodec, controller.codecBitrate, controller.codecHdr);
                break;
            }
            case 5: {
                Boolean value = (Boolean) obj;
                boolean booleanValue = value;
                // Cases 5, 9, 10, 11 and 17 update three places: the observable state, the pref
                // and the controller field. Leaving one out makes them disagree until the next
                // load.
                owner.mirrorSelfiePhotos.j(value);
                SharedPrefsExtKt.putBoolean(owner.prefs, "mirror_selfie_photos", booleanValue);
                owner.norbeRel.mirrorSelfie = booleanValue;
                applyResolution = u2.j_2.a;
                break;
            }
            case 6: {
                Boolean value = (Boolean) obj;
                boolean booleanValue = value;
                owner.qrScanEnabled.j(value);
                SharedPrefsExtKt.putBoolean(owner.prefs, "qr_scan_enabled", booleanValue);
                applyResolution = u2.j_2.a;
                break;
            }
            case 7: {
                // The argument means "visible", so it is inverted before use.
                boolean hidden = !(Boolean) obj;
                owner.setControlsHidden(hidden);
                applyResolution = u2.j_2.a;
                break;
            }
            case 8: {
                boolean booleanValue = (Boolean) obj;
                CaptureMode2 photo = CaptureMode2.PHOTO;
                // Always targets photo mode, whatever the current mode is.
                owner.setHighBitDepth(booleanValue, photo);
                applyResolution = u2.j_2.a;
                break;
            }
            case 9: {
                Boolean value = (Boolean) obj;
                boolean booleanValue = value;
                owner.facePriorityAe.j(value);
                SharedPrefsExtKt.putBoolean(owner.prefs, "face_priority_ae", booleanValue);
                owner.norbeRel.facePriorityAe = booleanValue;
                applyResolution = u2.j_2.a;
                break;
            }
            case 10: {
                Boolean value = (Boolean) obj;
                boolean booleanValue = value;
                owner.lockExposureOnRecord.j(value);
                SharedPrefsExtKt.putBoolean(owner.prefs, "lock_exposure_on_record", booleanValue);
                owner.norbeRel.lockExposureOnRecord = booleanValue;
                applyResolution = u2.j_2.a;
                break;
            }
            case 11: {
                Boolean value = (Boolean) obj;
                boolean booleanValue = value;
                owner.lockWbOnRecord.j(value);
                SharedPrefsExtKt.putBoolean(owner.prefs, "lock_wb_on_record", booleanValue);
                owner.norbeRel.lockWbOnRecord = booleanValue;
                applyResolution = u2.j_2.a;
                break;
            }
            case 12: {
                boolean booleanValue = (Boolean) obj;
                owner.setSaveRaw(booleanValue);
                owner.applySaveRaw(booleanValue);
                applyResolution = u2.j_2.a;
                break;
            }
            case 13: {
                Boolean value = (Boolean) obj;
                boolean booleanValue = value;
                owner.shutterSoundEnabled.j(value);
                SharedPrefsExtKt.putBoolean(owner.prefs, "shutter_sound_enabled", booleanValue);
                applyResolution = u2.j_2.a;
                break;
            }
            case 14: {
                int intValue = ((Number) obj).intValue();
                Integer opacity = intValue;
                owner.gridLinesOpacity.j(opacity);
                // Stored as given; no range check on the opacity happens here.
                owner.prefs.edit().putInt("grid_lines_opacity", intValue).apply();
                applyResolution = u2.j_2.a;
                break;
            }
            case 15:
                owner.setLineGrid((Boolean) obj);
                applyResolution = u2.j_2.a;
                break;
            case 16:
                owner.setHistogramOverlay((Boolean) obj);
                applyResolution = u2.j_2.a;
                break;
            case 17: {
                Boolean value = (Boolean) obj;
                boolean booleanValue = value;
                owner.detailedFilenames.j(value);
                owner.norbeRel.detailedFilenames = booleanValue;
                SharedPrefsExtKt.putBoolean(owner.prefs, "detailed_filenames", booleanValue);
                applyResolution = u2.j_2.a;
                break;
            }
            case 18:
                owner.setFocusPeaking((Boolean) obj);
                applyResolution = u2.j_2.a;
                break;
            case 19:
                owner.setShowAppliedProfile((Boolean) obj);
                applyResolution = u2.j_2.a;
                break;
            case 20:
                owner.setUiFlipped((Boolean) obj);
                applyResolution = u2.j_2.a;
                break;
            case 21:
                owner.setZebraStripes((Boolean) obj);
                applyResolution = u2.j_2.a;
                break;
            case 22:
                owner.setLevelIndicator((Boolean) obj);
                applyResolution = u2.j_2.a;
                break;
            case 23:
                owner.setGeoTagging((Boolean) obj);
                applyResolution = u2.j_2.a;
                break;
            case 24:
                owner.setVolumeKeyShutter((Boolean) obj);
                applyResolution = u2.j_2.a;
                break;
            case 25:
                owner.setKeepScreenOn((Boolean) obj);
                applyResolution = u2.j_2.a;
                break;
            case 26:
                owner.setAudioMonitoring((Boolean) obj);
                applyResolution = u2.j_2.a;
                break;
            case 27:
                owner.setAutoLensSwitch((Boolean) obj);
                applyResolution = u2.j_2.a;
                break;
            case 28:
                owner.setShowProfileBadge((Boolean) obj);
                applyResolution = u2.j_2.a;
                break;
            // Any $case above 28 behaves exactly like case 28.
            default:
                owner.setShowProfileBadge((Boolean) obj);
                applyResolution = u2.j_2.a;
                break;
        }
        return applyResolution;
    }
}
