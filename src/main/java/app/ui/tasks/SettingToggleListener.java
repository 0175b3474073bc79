/*
 * One listener class serves many toggles, and the settingId given at construction picks which
 * setting a checked change writes. Most cases pass the new checked state straight to the camera
 * state. Others add their own rules: an inverted flag, a permission gate, a guard that only reacts
 * to presses, skipping HDR when nothing changed, and refreshing video options after changes. Any
 * id outside 0 to 11 falls to the default branch, which acts the same as case 5.
 */
package app.ui.tasks;

import androidx.core.content.ContextCompat;
import kotlin.jvm.internal.Intrinsics;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.norberel.app.ui.MainActivity;

import app.core.Logger;
import app.camera.model.CaptureMode2;
import viewmodel.CameraViewModel;

public final class SettingToggleListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Fixed per instance; it chooses the branch in onCheckedChanged.
     */
    public final int settingId;
    public final MainActivity activity;

    public SettingToggleListener(MainActivity mainActivity, int settingId) {
        this.settingId = settingId;
        this.activity = mainActivity;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        MainActivity mainActivity = this.activity;
        switch (this.settingId) {
            case 0: {
                int flag = MainActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                Intrinsics.checkNotNullParameter(compoundButton, "<anonymous parameter 0>");
                CameraViewModel cameraState = mainActivity.getCameraState();
                // Updates three places in this order: the observable state, the controller's own
                // field, then the stored preference under "detailed_filenames".
                cameraState.detailedFilenamesState.setValue(Boolean.valueOf(isChecked));
                cameraState.controller.detailedFilenames = isChecked;
                Logger.putBoolean(cameraState.prefs, "detailed_filenames", isChecked);
                break;
            }
            case 1: {
                int flag = MainActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                Intrinsics.checkNotNullParameter(compoundButton, "<anonymous parameter 0>");
                mainActivity.getCameraState().setExtraProfilesEnabled(isChecked);
                break;
            }
            case 2: {
                int flag = MainActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                Intrinsics.checkNotNullParameter(compoundButton, "<anonymous parameter 0>");
                // The switch means "auto macro on", so the stored flag is the inverse: checked
                // calls setAutoMacroDisabled(false).
                mainActivity.getCameraState().setAutoMacroDisabled(!isChecked);
                break;
            }
            case 3: {
                int flag = MainActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                Intrinsics.checkNotNullParameter(compoundButton, "buttonView");
                // Only react to the user's own taps, not to programmatic changes.
                if (compoundButton.isPressed()) {
                    mainActivity.getCameraState().setPremium(isChecked);
                    // Toast duration 0 is Toast.LENGTH_SHORT.
                    Toast.makeText(mainActivity, "Premium " + (isChecked ? "Unlocked" : "Revoked") + " (Mock)!", 0).show();
                    break;
                }
                break;
            }
            case 4: {
                int flag = MainActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                Intrinsics.checkNotNullParameter(compoundButton, "<anonymous parameter 0>");
                // Turning off needs no permission and takes effect at once.
                if (!isChecked) {
                    mainActivity.getCameraState().setGpsTagging(false);
                } else if (ContextCompat.checkSelfPermission(mainActivity, "android.permission.ACCESS_FINE_LOCATION") != 0 && ContextCompat.checkSelfPermission(mainActivity, "android.permission.ACCESS_COARSE_LOCATION") != 0) {
                    mainActivity.permissionLauncher2.launch(new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"});
                } else {
                    mainActivity.getCameraState().setGpsTagging(true);
                }
                break;
            }
            case 5: {
                int flag = MainActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                Intrinsics.checkNotNullParameter(compoundButton, "<anonymous parameter 0>");
                mainActivity.setExperimentalEnabled(isChecked);
                break;
            }
            case 6: {
                int flag = MainActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                Intrinsics.checkNotNullParameter(compoundButton, "<anonymous parameter 0>");
                CameraViewModel cameraState2 = mainActivity.getCameraState();
                // Writes the observable flag, then persists it under "shutter_sound_enabled".
                cameraState2.shutterSoundEnabled.setValue(Boolean.valueOf(isChecked));
                Logger.putBoolean(cameraState2.prefs, "shutter_sound_enabled", isChecked);
                break;
            }
            case 7: {
                int flag = MainActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                Intrinsics.checkNotNullParameter(compoundButton, "<anonymous parameter 0>");
                // setHdrMode is called only when the switch differs from the current video HDR
                // state, so re-applying the same value does nothing.
                if (isChecked != ((Boolean) mainActivity.getCameraState().videoHdrEnabled.getValue()).booleanValue()) {
                    mainActivity.getCameraState().setHdrMode(isChecked, CaptureMode2.VIDEO);
                    break;
                }
                break;
            }
            case 8: {
                int flag = MainActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                Intrinsics.checkNotNullParameter(compoundButton, "<anonymous parameter 0>");
                // Same guard as video, checked against the photo HDR state.
                if (isChecked != ((Boolean) mainActivity.getCameraState().photoHdrEnabled.getValue()).booleanValue()) {
                    mainActivity.getCameraState().setHdrMode(isChecked, CaptureMode2.PHOTO);
                    break;
                }
                break;
            }
            case 9: {
                int flag = MainActivity.DEFAULT_FLAG;
                mainActivity.getCameraState().setQhd1440Enabled(isChecked);
                // Video options are rebuilt after the QHD flag changes, so the list reflects the
                // new value.
                mainActivity.refreshVideoOptions();
                break;
            }
            case 10: {
                int flag = MainActivity.DEFAULT_FLAG;
                mainActivity.getCameraState().setSaveLocation(isChecked);
                break;
            }
            case 11: {
                int flag = MainActivity.DEFAULT_FLAG;
                mainActivity.getCameraState().setForceNoiseReduction(isChecked);
                break;
            }
            default: {
                int flag = MainActivity.DEFAULT_FLAG;
                // Unknown ids land here and toggle the experimental setting, like case 5.
                mainActivity.setExperimentalEnabled(isChecked);
                break;
            }
        }
    }
}
