/*
 * Seeds the shared preferences with an experimental SD-card video location whose stored speed
 * reading is 1 Mbps, then presses the shutter in video mode. A warning dialog appears before any
 * recording starts. Pressing its positive button must move the video save location to
 * NativeCameraLocation and start the take.
 */
package app.camera.settings;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.camera.model.CaptureMode2;
import app.speedtest.model.NativeCameraLocation;
import com.norberel.app.dev.AppHost;
import com.norberel.app.ui.MainActivity;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppHost.DeviceEncoder.class)
public class RecordToPhoneTest {
    @Test
    public void recordToPhoneOnTheSlowLocationWarningSavesVideosOnThePhoneAndStartsTheTake() throws Exception {
        // The stored speed key matches the chosen volume, so the 1 Mbps reading belongs to this
        // location and the shutter meets the slow-location warning.
        RuntimeEnvironment.getApplication().getSharedPreferences("norberel_prefs", Context.MODE_PRIVATE).edit()
                .putBoolean("experimental_save_location", true).putBoolean("experimental_features_enabled", true)
                .putString("video_save_location_kind", "volume").putString("video_save_location_volume", "external_primary")
                .putString("video_save_location_medium", "SD_CARD")
                .putString("video_save_location_speed_key", "volume:external_primary").putFloat("video_save_location_speed_mbps", 1f).commit();
        MainActivity activity = (MainActivity) AppHost.launch().get();
        activity.getCameraState().setCaptureMode(CaptureMode2.VIDEO);
        AppHost.idle();

        activity.binding.captureButton.performClick();
        AppHost.idle();
        AlertDialog warning = (AlertDialog) ShadowDialog.getLatestDialog();
        // Recording hasn't begun while the dialog is open; the take waits for the user's answer.
        assertEquals(Boolean.FALSE, activity.getCameraState().recordingState.getValue());
        warning.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle();

        assertEquals(NativeCameraLocation.INSTANCE, activity.getCameraState().controller.videoSaveLocation.locationFlow.getValue());
        assertEquals(Boolean.TRUE, activity.getCameraState().recordingState.getValue());
    }
}
