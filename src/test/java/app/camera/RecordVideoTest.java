/*
 * Video recording tests run under the AppHost.DeviceEncoder shadow. startTake launches the
 * activity, switches to VIDEO and presses the shutter, asserting that recordingState is TRUE; most
 * tests start from it. They check the encoding bitrate, timer text, stopping by a second tap, the
 * pause card, the low-storage stop and mono audio. CameraX finishes work on its own threads and
 * the timer follows the real clock. So the tests poll in bounded loops, idling the main looper and
 * AppHost, and then assert the final state.
 */
package app.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import app.camera.model.AppLog;
import app.camera.model.CaptureMode2;
import com.norberel.app.dev.AppHost;
import com.norberel.app.ui.MainActivity;
import viewmodel.CameraViewModel;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppHost.DeviceEncoder.class)
public class RecordVideoTest {
    /** Launches, switches to video and presses the shutter: a take starts. */
    private static MainActivity startTake() throws Exception {
        MainActivity activity = (MainActivity) AppHost.launch().get();
        activity.getCameraState().setCaptureMode(CaptureMode2.VIDEO);
        AppHost.idle();
        activity.binding.captureButton.performClick();
        AppHost.idle();
        assertEquals(Boolean.TRUE, activity.getCameraState().recordingState.getValue());
        return activity;
    }

    @Test
    public void theShutterInVideoRecordsWithARunningTimerAndASecondTapFinishesTheTake() throws Exception {
        MainActivity activity = startTake();
        CameraViewModel vm = activity.getCameraState();
        // Megabits are converted to bits per second: a value of 20 would be expected as
        // 20,000,000.
        assertEquals(vm.controller.bitrateMbps * 1_000_000, vm.controller.videoCapture.getOutput().getTargetVideoEncodingBitRate()); // the chosen bitrate
        // The take is timed on the real clock from CameraX's start event; its timer ticks on the main looper.
        for (int i = 0; i < 20 && !activity.binding.textView193.getText().toString().matches("00:00:0[1-9]"); i++) {
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        assertEquals(View.VISIBLE, activity.binding.textView193.getVisibility());
        assertTrue(activity.binding.textView193.getText().toString().matches("00:00:0[1-9]"));

        activity.binding.captureButton.performClick();
        // Up to 40 rounds of 250 ms looper time, until activeEntry is cleared and recordingState
        // is no longer TRUE.
        for (int i = 0; i < 40 && (vm.controller.activeEntry != null || Boolean.TRUE.equals(vm.recordingState.getValue())); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            AppHost.idle(); // CameraX finalises the take on its own threads
        }
        assertEquals(Boolean.FALSE, vm.recordingState.getValue());
        assertNull(vm.controller.activeEntry);
        // The timer is hidden once the take ends.
        assertEquals(View.GONE, activity.binding.textView193.getVisibility());
    }

    @Test
    public void thePauseCardStandsInForTheRecordCardPausesTheTakeShowingPausedAndATapResumesIt() throws Exception {
        MainActivity activity = startTake();
        CameraController controller = activity.getCameraState().controller;
        // The pause card shows during a take while the record card is INVISIBLE, which keeps its
        // layout space, not GONE.
        View card = activity.cardView;
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals(View.INVISIBLE, activity.binding.materialCardView36.getVisibility());

        card.performClick();
        AppHost.idle();
        assertEquals(Boolean.TRUE, controller.recordingPaused.getValue());
        assertEquals("PAUSED", activity.statusText2.getText().toString());
        assertEquals(View.VISIBLE, activity.statusText2.getVisibility());
        // A storage update must not overwrite the PAUSED status text.
        activity.getCameraState().storageInfoState.setValue("1.0 GB");   // a storage update during the pause
        AppHost.idle();
        assertEquals("PAUSED", activity.statusText2.getText().toString());
        assertEquals("Resume recording", card.getContentDescription());
        // While paused, the recorded duration is frozen: the same value after a 300 ms sleep.
        long atPause = controller.getRecordedDurationNanos();
        Thread.sleep(300);
        assertEquals(atPause, controller.getRecordedDurationNanos());

        card.performClick();
        AppHost.idle();
        Thread.sleep(300);
        assertEquals(Boolean.FALSE, controller.recordingPaused.getValue());
        assertEquals(View.GONE, activity.statusText2.getVisibility());
        // After resuming and another 300 ms, the duration has grown past the value at pause.
        assertTrue(controller.getRecordedDurationNanos() > atPause);
        String log = String.valueOf(AppLog.buffer);
        assertTrue(log.contains("Recording paused at") && log.contains("Recording resumed at")); // the recorder's Pause and Resume events
    }

    @Test
    public void aTakeStopsWhenThePhoneIsAlmostFull() throws Exception {
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 8192, 8192); // 32 MiB free of 4 GiB
        CameraController controller = startTake().getCameraState().controller;

        org.robolectric.shadows.ShadowSystemClock.advanceBy(Duration.ofSeconds(1)); // the watchdog checks at most once a second
        controller.writeWatchdog.check(1L << 20); // the recorder's Status event: 1 MiB recorded
        // Polls until both the take has ended and the low-storage toast has appeared, at most 40
        // rounds.
        for (int i = 0; i < 40 && (controller.activeEntry != null || !ShadowToast.showedToast("Phone is almost full, so recording stopped.")); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            AppHost.idle();
        }

        assertEquals(Boolean.FALSE, controller.recordingState.getValue());
        assertTrue(ShadowToast.showedToast("Phone is almost full, so recording stopped."));
    }

    /** Mono mix chosen in the Audio Channel Mode row reaches the CameraX recorder: its take records one channel. */
    @Test
    public void monoMixReachesTheRecorder() throws Exception {
        MainActivity activity = (MainActivity) AppHost.launch().get();
        MainActivity.openSettingsPage(activity, app.camera.settings.CaptureMode.VIDEO, app.camera.settings.SettingLevel.ADVANCED, "audio_channels", 6);
        AppHost.idle();
        // The row is found by its "setting_row:" tag, then its button labelled "Mono mix".
        app.ui.tasks.HudDetailLevelTest.button(activity.settingsPanel.rowContainer.findViewWithTag("setting_row:audio_channels"), "Mono mix").performClick();
        // Settings are dismissed before switching to video and starting the take.
        activity.appSettings.dismiss();
        activity.getCameraState().setCaptureMode(CaptureMode2.VIDEO);
        AppHost.idle();
        activity.binding.captureButton.performClick();
        AppHost.idle();

        // fetchData().get() waits for the recorder's current MediaSpec, which holds the audio
        // channel count actually configured.
        androidx.camera.video.MediaSpec spec = activity.getCameraState().controller.videoCapture.getOutput().getMediaSpec().fetchData().get();
        assertEquals(androidx.camera.video.AudioSpec.CHANNEL_COUNT_MONO, spec.getAudioSpec().getChannelCount());
    }
}
