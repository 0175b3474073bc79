/*
 * Runs one no-argument action or lookup against a CameraViewModel, picked by $case. Action cases
 * change flash, macro, processing mode or restart state, or reset stored bit-depth preferences,
 * and return Unit. Lookup cases read a state flow and return a Boolean, an Integer or a String.
 * Cases 4 and 5 return new wrapper objects around the view model's SharedPreferences. The
 * resolution case maps the selected resolution, or the effective one, onto an index from 0 to 3.
 */
package app.ui.tasks;

import kotlinx.coroutines.flow.StateFlow;
import viewmodel.CameraViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import android.content.SharedPreferences;
import android.util.Size;

import app.camera.model.BitDepth;
import app.camera.model.AutoMode;
import app.camera.model.CameraProfile;
import app.camera.model.CaptureMode2;
import app.camera.model.BoostLevel;
import app.camera.model.Resolution;
import app.camera.model.FlashMode;
import app.camera.settings.PrefsCache;
import app.camera.settings.SettingsFactory;

public final class PreferenceActionLambda extends Lambda implements Function0 {
    /**
     * Values 0 to 28 have their own branches; any other value returns whether extended resolutions
     * are available.
     */
    public final int $case;
    public final CameraViewModel owner;

    public PreferenceActionLambda(CameraViewModel vm, int i) {
        super(0);
        $case = i;
        owner = vm;
    }

    @Override
    public final Object invoke() {
        // Starting index for case 12; it is kept only when the final height is 1440.
        int index = 2;
        // Zero used for the off result in case 8 and the false result in the default.
        int none = 0;
        Unit unit = Unit.INSTANCE;
        CameraViewModel owner = this.owner;
        switch ($case) {
            case 0:
                owner.restartRequested.setValue(Boolean.TRUE);
                return unit;
            case 1:
                // Count failed preview attempts and fall back after the second one
                if (!(Boolean) owner.preview720p.getValue()) {
                    // Example: with the strike count at 1 and preview720p false, the count becomes
                    // 2 and is saved, and setPreviewFallback(true, true) runs. Once preview720p is
                    // true, nothing changes.
                    owner.previewFallbackStrikes++;
                    owner.prefs.edit().putInt("preview_720p_fallback_strikes", owner.previewFallbackStrikes).apply();
                    if (owner.previewFallbackStrikes >= 2) {
                        owner.setPreviewFallback(true, true);
                    }
                }
                return unit;
            // Resets stored video bit depth to 8-bit. The general bit_depth key and the video-mode
            // key both get BIT_8, and both colour profile keys get the profile name, in one apply.
            // forceNativeProfile replaces the default profile with NATIVE.
            case 2: {
                CameraProfile profile;
                if (owner.forceNativeProfile) {
                    profile = CameraProfile.NATIVE;
                } else {
                    profile = owner.defaultColourProfile(true);
                }
                SharedPreferences.Editor editor = owner.prefs.edit();
                BitDepth bitDepth = BitDepth.BIT_8;
                editor.putString("bit_depth", "BIT_8").putString(CameraViewModel.bitDepthKey(CaptureMode2.VIDEO), "BIT_8")
                        .putString("colour_profile_video_8bit", profile.name()).putString("colour_profile", profile.name())
                        .apply();
                return unit;
            }
            // Sets the photo-mode bit depth to BIT_8. The shared bit_depth key is changed only
            // when the view model is currently in PHOTO mode.
            case 3: {
                SharedPreferences.Editor editor = owner.prefs.edit();
                CaptureMode2 photo = CaptureMode2.PHOTO;
                String key = CameraViewModel.bitDepthKey(photo);
                BitDepth bitDepth = BitDepth.BIT_8;
                SharedPreferences.Editor photoEditor = editor.putString(key, "BIT_8");
                if (owner.captureMode.getValue() == photo) {
                    photoEditor.putString("bit_depth", "BIT_8");
                }
                photoEditor.apply();
                return unit;
            }
            case 4: {
                SharedPreferences prefs = owner.prefs;
                Intrinsics.checkNotNullExpressionValue(prefs, "access$getPrefs$p(...)");
                // A new wrapper is built on every call; this lambda keeps no instance.
                return new PrefsCache(prefs);
            }
            case 5: {
                SharedPreferences prefs = owner.prefs;
                Intrinsics.checkNotNullExpressionValue(prefs, "access$getPrefs$p(...)");
                return new PrefsHolder(prefs);
            }
            case 6:
                owner.setFlashMode(FlashMode.OFF);
                return unit;
            case 7:
                owner.setFlashMode(FlashMode.ON);
                return unit;
            case 8:
                // Returns Integer 1 when flash is ON and 0 for any other mode.
                return owner.flashMode.getValue() == FlashMode.ON ? 1 : none;
            case 9:
                return (Boolean) owner.mirrorSelfiePhotos.getValue();
            case 10:
                return (Boolean) owner.qrScan.getValue();
            case 11:
                // Cases 11, 16 and 21 all return the inverse of autoMacroDisabled.
                return !(Boolean) owner.autoMacroDisabled.getValue();
            case 12: {
                int height = SettingsFactory.resolutionHeight((Resolution) owner.resolution.getValue());
                StateFlow unlocked = owner.allResolutionsUnlocked;
                // Use the effective resolution when the selected one is not supported
                if (height != 720
                        ? height != 1440
                        ? height == 2160 && !((Boolean) unlocked.getValue()).booleanValue()
                        && !((Boolean) owner.supports2160.getValue()).booleanValue()
                        : !((Boolean) unlocked.getValue()).booleanValue()
                        && !((Boolean) owner.supports1440.getValue()).booleanValue()
                        : !((Boolean) unlocked.getValue()).booleanValue()
                        && !((Boolean) owner.supports720.getValue()).booleanValue()) {
                    // A 1080 selection, or any height other than 720, 1440 and 2160, is never
                    // replaced here. Those three heights are replaced only when neither the unlock
                    // flag nor their matching support flag is set.
                    height = SettingsFactory.resolutionHeight((Resolution) owner.effectiveResolutionState.getValue());
                }
                // 720 gives 0, 1080 gives 1, 1440 keeps 2, and any other height gives 3. For
                // example, a 1440 selection without unlock or 1440 support falls back to the
                // effective resolution; if that is 1080, the result is 1.
                if (height != 720) {
                    if (height != 1080) {
                        if (height != 1440) {
                            index = 3;
                        }
                    } else {
                        index = 1;
                    }
                } else {
                    index = 0;
                }
                return index;
            }
            case 13:
                owner.setAutoMacroUsesPhone(false);
                return unit;
            case 14:
                owner.setAutoMacroUsesPhone(true);
                return unit;
            case 15:
                // Returns 1 when auto macro uses the phone and 0 otherwise, matching case 13
                // setting false and case 14 setting true.
                return ((Boolean) owner.autoMacroUsesPhone.getValue()).booleanValue() ? 1 : 0;
            case 16:
                return !(Boolean) owner.autoMacroDisabled.getValue();
            case 17:
                // Cases 17 to 19 set the macro lens override to 0, 1 or 2, and case 20 returns the
                // current value.
                owner.setMacroLensOverride(0);
                return unit;
            case 18:
                owner.setMacroLensOverride(1);
                return unit;
            case 19:
                owner.setMacroLensOverride(2);
                return unit;
            case 20:
                return (Integer) owner.macroLensOverride.getValue();
            case 21:
                return !(Boolean) owner.autoMacroDisabled.getValue();
            case 22: {
                Size size = (Size) owner.negotiatedSize.getValue();
                // A 1920 by 1080 size becomes "Negotiated: 1920×1080"; null is returned when no
                // size is present.
                return size != null ? "Negotiated: " + size.getWidth() + "\u00d7" + size.getHeight() : null;
            }
            case 23:
                return (Boolean) owner.opticalZoomAvailable.getValue();
            case 24:
                // Cases 24 to 26 set the processing mode. Case 27 returns its ordinal, so
                // reordering the AutoMode constants changes that result.
                owner.setPhotoProcessingMode(AutoMode.AUTO);
                return unit;
            case 25:
                owner.setPhotoProcessingMode(AutoMode.INJECTED);
                return unit;
            case 26:
                owner.setPhotoProcessingMode(AutoMode.CUSTOM);
                return unit;
            case 27:
                return ((AutoMode) owner.photoProcessingMode.getValue()).ordinal();
            case 28:
                owner.setIsoMode8Bit(BoostLevel.STANDARD);
                return unit;
            default:
                // True when either flag is set; the other branch, none != 0, is false.
                return ((Boolean) owner.allResolutionsUnlocked.getValue()).booleanValue() || ((Boolean) owner.extendedResolutions.getValue()).booleanValue()
                        ? true : none != 0;
        }
    }
}
