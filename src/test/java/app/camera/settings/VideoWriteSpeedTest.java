/*
 * Runs the write-speed test for an experimental SD-card video location from its settings row and
 * checks where the verdict goes. The Test button starts a check that the test waits on through
 * checkingState before it reads speedState. On this host the check fails. The failure text must
 * then be stored under the location's speed key, shown in the row, and make speedStatus report
 * UNUSABLE.
 */
package app.camera.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.speedtest.model.SaveLocationController;
import app.speedtest.model.WriteSpeedResult;
import com.norberel.app.dev.AppHost;
import com.norberel.app.ui.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class VideoWriteSpeedTest {
    @Test
    public void theTestButtonChecksTheVideoLocationAndKeepsItsVerdict() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("norberel_prefs", Context.MODE_PRIVATE).edit()
                .putBoolean("experimental_save_location", true).putBoolean("experimental_features_enabled", true)
                .putString("video_save_location_kind", "volume").putString("video_save_location_volume", "external_primary")
                .putString("video_save_location_medium", "SD_CARD").commit();
        MainActivity activity = (MainActivity) AppHost.launch().get();
        SaveLocationController saves = activity.getCameraState().engine.videoSaveLocation;

        app.ui.tasks.HudDetailLevelTest.button(app.camera.CaptureFormatTest.settingsRow(activity, "save_location_speed"), "Test").performClick();
        // Polls every 20 ms for up to 1500 rounds, about 30 seconds, until checkingState turns
        // false.
        for (int i = 0; i < 1500 && (Boolean) saves.checkingState.getValue(); i++) Thread.sleep(20);
        // One idle pass lets results posted to the main thread reach the settings row.
        AppHost.idle();

        // This host's descriptors give no regular-file mode (Os.fstat), so the verdict is the refusal; a device measures MB/s.
        WriteSpeedResult result = (WriteSpeedResult) saves.speedState.getValue();
        assertNotNull(result);
        assertNotNull(result.failure);
        SharedPreferences prefs = activity.getSharedPreferences("norberel_prefs", Context.MODE_PRIVATE);
        // The key joins the seeded kind "volume" and volume "external_primary" with a colon, the
        // same key RecordToPhoneTest seeds by hand.
        assertEquals("volume:external_primary", prefs.getString("video_save_location_speed_key", null));
        assertEquals(result.failure, prefs.getString("video_save_location_speed_failure", null));
        assertNotNull(app.ui.tasks.HudDetailLevelTest.find(activity.settingsPanel.rowContainer.findViewWithTag("setting_row:save_location_speed"),
                v -> v instanceof android.widget.TextView && ((android.widget.TextView) v).getText().toString().contains(result.failure)));   // the row reports it
        // With a failure stored, even the argument 10_000_000L gives UNUSABLE.
        assertEquals(app.speedtest.model.SpeedVerdict.UNUSABLE, saves.speedStatus(10_000_000L));
    }
}
