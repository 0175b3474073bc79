/*
 * Bundles many small camera-settings callbacks into one class. The integer fixed at construction
 * picks, on every invoke, one branch that either reads a value from the shared CameraViewModel or
 * writes one option back to it. Reads return an enum ordinal, a Boolean or a flag's stored value,
 * and writes return Unit. The ordinal results fit a choice control's selected-index provider, and
 * the Unit results fit an action or option callback.
 */
package app.camera.settings;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import viewmodel.CameraViewModel;
import app.camera.model.AutoLockMode;
import app.camera.model.BoostLevel;
import app.camera.model.CaptureMode;
import app.camera.model.DetailLevel;
import app.camera.model.ExposureMode2;
import app.camera.model.FlickerMode;
import app.camera.model.GridType;
import app.camera.model.OrientationMode;

// Each action index either reads one camera setting or applies one option to it.
public final class CameraActionFunction extends Lambda implements Function0 {
    /**
     * Fixed for the lifetime of the instance; any value not matched by cases 0 to 28 falls through
     * to the default branch.
     */
    public final int action;
    public final CameraViewModel camera;

    public CameraActionFunction(CameraViewModel cameraViewModel, int i) {
        // Arity 0 tells the Kotlin Lambda base that invoke takes no arguments.
        super(0);
        this.action = i;
        this.camera = cameraViewModel;
    }

    public final Object invoke() {
        Object i;
        final int i3 = this.action;
        final CameraViewModel cameraViewModel = this.camera;
        // The enum constants are fetched up front so that each branch only passes one along;
        // fetching them changes no state.
        final AutoLockMode autoLockMode = AutoLockMode.AF_ONLY;
        final AutoLockMode autoLockMode2 = AutoLockMode.BOTH;
        final FlickerMode flickerMode = FlickerMode.AUTO;
        final FlickerMode flickerMode2 = FlickerMode.OFF;
        final FlickerMode flickerMode3 = FlickerMode.HZ_50;
        final FlickerMode flickerMode4 = FlickerMode.HZ_60;
        final OrientationMode orientationMode = OrientationMode.PORTRAIT;
        final OrientationMode orientationMode2 = OrientationMode.LANDSCAPE;
        final OrientationMode orientationMode3 = OrientationMode.AUTO;
        final CaptureMode captureMode = CaptureMode.LAST_USED;
        final CaptureMode captureMode2 = CaptureMode.VIDEO;
        final CaptureMode captureMode3 = CaptureMode.PHOTO;
        final GridType gridType = GridType.NONE;
        final AutoLockMode autoLockMode3 = AutoLockMode.AE_ONLY;
        switch (i3) {
            case 0:
                // Returns the ordinal, so the result equals the constant's declaration position in
                // ExposureMode2; reordering that enum changes which entry a choice list shows as
                // selected.
                i = Integer.valueOf(((ExposureMode2)cameraViewModel.exposureWhileRecording.getValue()).ordinal());
                break;
            case 1:
                // True only when the boost level equals BOOSTED; any other level gives false.
                i = Boolean.valueOf(cameraViewModel.boostLevel.getValue() == BoostLevel.BOOSTED);
                break;
            case 2:
                cameraViewModel.setAntiFlicker(flickerMode);
                i = Unit.INSTANCE;
                break;
            case 3:
                // Cases 3 and 19 both delegate to SettingsFactory.selectFrameRate and differ only
                // in the number passed, 24 or 25.
                SettingsFactory.selectFrameRate(cameraViewModel, 24);
                i = Unit.INSTANCE;
                break;
            case 4:
                cameraViewModel.setAntiFlicker(flickerMode3);
                i = Unit.INSTANCE;
                break;
            case 5:
                cameraViewModel.setAntiFlicker(flickerMode4);
                i = Unit.INSTANCE;
                break;
            case 6:
                cameraViewModel.setAntiFlicker(flickerMode2);
                i = Unit.INSTANCE;
                break;
            case 7:
                // Same ordinal rule as case 0, here for the anti-flicker mode.
                i = Integer.valueOf(((FlickerMode)cameraViewModel.antiFlicker.getValue()).ordinal());
                break;
            case 8:
                cameraViewModel.setTapMeteringMode(autoLockMode2);
                i = Unit.INSTANCE;
                break;
            case 9:
                cameraViewModel.setTapMeteringMode(autoLockMode);
                i = Unit.INSTANCE;
                break;
            case 10:
                cameraViewModel.setTapMeteringMode(autoLockMode3);
                i = Unit.INSTANCE;
                break;
            case 11:
                i = Integer.valueOf(((AutoLockMode)cameraViewModel.tapMeteringMode.getValue()).ordinal());
                break;
            case 12:
                // Returned as stored, with no cast, so the caller receives whatever object the
                // flag holds.
                i = cameraViewModel.firstFlag.getValue();
                break;
            case 13:
                // True when either flag is set. A flag holding a non-Boolean makes the cast throw
                // ClassCastException, and a null one makes unboxing throw NullPointerException.
                i = Boolean.valueOf(((Boolean)cameraViewModel.sharedFlag.getValue()).booleanValue() || ((Boolean)cameraViewModel.firstPairedFlag.getValue()).booleanValue());
                break;
            case 14:
                i = cameraViewModel.secondFlag.getValue();
                break;
            case 15:
                i = cameraViewModel.thirdFlag.getValue();
                break;
            case 16:
                i = Boolean.valueOf(((Boolean)cameraViewModel.firstAlternativeFlag.getValue()).booleanValue() || ((Boolean)cameraViewModel.secondAlternativeFlag.getValue()).booleanValue());
                break;
            case 17:
                i = Integer.valueOf(((DetailLevel)cameraViewModel.detailLevel.getValue()).ordinal());
                break;
            case 18:
                cameraViewModel.setOrientationSetting(orientationMode3);
                i = Unit.INSTANCE;
                break;
            case 19:
                SettingsFactory.selectFrameRate(cameraViewModel, 25);
                i = Unit.INSTANCE;
                break;
            case 20:
                cameraViewModel.setOrientationSetting(orientationMode);
                i = Unit.INSTANCE;
                break;
            case 21:
                cameraViewModel.setOrientationSetting(orientationMode2);
                i = Unit.INSTANCE;
                break;
            case 22:
                i = Integer.valueOf(((OrientationMode)cameraViewModel.orientationSetting.getValue()).ordinal());
                break;
            case 23:
                cameraViewModel.setStartMode(captureMode);
                i = Unit.INSTANCE;
                break;
            case 24:
                cameraViewModel.setStartMode(captureMode2);
                i = Unit.INSTANCE;
                break;
            case 25:
                cameraViewModel.setStartMode(captureMode3);
                i = Unit.INSTANCE;
                break;
            case 26:
                i = Integer.valueOf(((CaptureMode)cameraViewModel.startMode.getValue()).ordinal());
                break;
            case 27:
                i = cameraViewModel.fourthFlag.getValue();
                break;
            case 28:
                // Only NONE can be written here, and no branch reads the grid type back.
                cameraViewModel.setGridType(gridType);
                i = Unit.INSTANCE;
                break;
            // Handles index 29 and any other unmatched index. It pairs sharedFlag with
            // secondPairedFlag, whereas case 13 pairs the same sharedFlag with firstPairedFlag.
            default:
                i = Boolean.valueOf(((Boolean)cameraViewModel.sharedFlag.getValue()).booleanValue() || ((Boolean)cameraViewModel.secondPairedFlag.getValue()).booleanValue());
                break;
        }
        // Unit for every setter branch, a boxed value for every getter branch.
        return i;
    }
}
