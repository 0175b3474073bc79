/*
 * Zero-argument function whose actionId, fixed at construction, picks one operation on a
 * CameraViewModel. Setter ids apply a choice (capture height, aspect ratio, timer, resolution,
 * output format) and return Unit. Reader ids return current state as a Boolean, an option index or
 * a status string. Setters and readers pair up by option order: ids 11 to 14 set timers 0, 3, 5
 * and 10, and id 15 maps the current timer back to index 0 to 3. Every read goes through a flow's
 * getValue(), so it reflects the state at invoke time.
 */
package app.camera.settings;

import kotlin.text.StringsKt;
import kotlin.ranges.RangesKt;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import app.camera.model.AspectRatio;
import app.camera.model.AudioHighPass;
import app.camera.model.ImageFormat;
import app.camera.model.PhotoResolution;
import viewmodel.CameraViewModel;

public final class CameraSettingsAction extends Lambda implements Function0 {

    public final int actionId;

    public final CameraViewModel camera;

    public CameraSettingsAction(CameraViewModel camera, int actionId) {
        super(0);
        this.actionId = actionId;
        this.camera = camera;
    }

    /**
     * Runs the settings action or reads the settings value picked by actionId.
     */
    @Override
    public final Object invoke() {
        switch (this.actionId) {
            case 0:
                // Cases 0 and 24 pass 1440 and 2160 respectively to selectHeight.
                SettingsFactory.selectHeight(this.camera, 1440);
                // Setter ids return Unit.INSTANCE because Function0 must return an Object.
                return Unit.INSTANCE;

            case 1:
                return (Boolean) this.camera.captureEnabled.getValue();

            case 2:
                // Index readers return the enum ordinal, so the index shifts if the enum's
                // constants are reordered.
                return ((AudioHighPass) this.camera.highPass.getValue()).ordinal();

            case 3:
                return ((AudioHighPass) this.camera.highPass.getValue()).label;

            case 4:
                // Shifts the offset from a range that starts at -12 to one that starts at 0, then
                // clamps it to 0..18. The int cast truncates toward zero before clamping: -5.0
                // gives 7, -12.5 gives -0.5 and then 0, -20.0 gives -8 and then 0, and 10.0 gives
                // 22 and then 18.
                return RangesKt.coerceIn((int) (((Number) this.camera.levelOffset.getValue()).floatValue() - -12.0f), 0, 18);

            case 5:
                return (Boolean) this.camera.showOverlay.getValue();

            case 6:
                return (Boolean) this.camera.usesFallback.getValue();

            case 7:
                // A hint string only when both the fallback and standard-engine flags are true;
                // any other combination yields null.
                return (((Boolean) this.camera.usesFallback.getValue()).booleanValue() && ((Boolean) this.camera.standardEngine.getValue()).booleanValue()) ? "Uses the standard engine" :
                        null;

            case 8:
                this.camera.setPhotoAspectRatio(AspectRatio.RATIO_4_3);
                return Unit.INSTANCE;

            case 9:
                this.camera.setPhotoAspectRatio(AspectRatio.RATIO_16_9);
                return Unit.INSTANCE;

            case 10:
                return ((AspectRatio) this.camera.photoAspectRatio.getValue()).ordinal();

            case 11:
                this.camera.setPhotoTimerSeconds(0);
                return Unit.INSTANCE;

            case 12:
                this.camera.setPhotoTimerSeconds(3);
                return Unit.INSTANCE;

            case 13:
                this.camera.setPhotoTimerSeconds(5);
                return Unit.INSTANCE;

            case 14:
                this.camera.setPhotoTimerSeconds(10);
                return Unit.INSTANCE;

            case 15: {
                // Maps the timer seconds to the index of its option.
                int timer = ((Number) this.camera.photoTimerSeconds.getValue()).intValue();

                // Trace: 5 seconds gives index 2, and any value not listed, such as 7, falls to
                // index 0, the same as no timer.
                if (timer == 3) {
                    timer = 1;
                } else if (timer == 5) {
                    timer = 2;
                } else if (timer == 10) {
                    timer = 3;
                } else {
                    timer = 0;
                }

                return timer;
            }

            case 16:
                this.camera.setPhotoResolution(PhotoResolution.OPTIMISED);
                return Unit.INSTANCE;

            case 17:
                this.camera.setPhotoResolution(PhotoResolution.MAX_HARDWARE);
                return Unit.INSTANCE;

            case 18:
                return ((PhotoResolution) this.camera.photoResolution.getValue()).ordinal();

            case 19: {
                String target = (String) this.camera.captureTarget.getValue();
                // A blank target (whitespace only) counts as none, so the result is null rather
                // than a "Capturing " prefix with nothing after it.
                String shown = !StringsKt.isBlank(target) ? target : null;

                if (shown != null) {
                    return "Capturing ".concat(shown);
                } else {
                    return null;
                }
            }

            case 20:
                this.camera.setOutputFormat(ImageFormat.JPG);
                return Unit.INSTANCE;

            case 21:
                this.camera.setOutputFormat(ImageFormat.PNG);
                return Unit.INSTANCE;

            case 22:
                this.camera.setOutputFormat(ImageFormat.WEBP);
                return Unit.INSTANCE;

            case 23:
                return ((ImageFormat) this.camera.outputFormat.getValue()).ordinal();

            case 24:
                SettingsFactory.selectHeight(this.camera, 2160);
                return Unit.INSTANCE;

            case 25:
                // True if premium is unlocked or isGooglePhone is set; id 26 reads the unlock flag
                // alone.
                return (((Boolean) this.camera.premiumUnlocked.getValue()).booleanValue() || this.camera.isGooglePhone);

            case 26:
                return (Boolean) this.camera.premiumUnlocked.getValue();

            default:
                // Every id outside 0 to 26 reads whether the save location rows show: experimental features and Save Location both on.
                return this.camera.experimentalFeatures.getValue() && (Boolean) this.camera.experimentalSaveLocation.getValue();
        }
    }
}
