package app.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.camera.model.AudioHighPass;
import app.camera.model.CaptureMode2;
import app.camera.tenbit.ProcessingEncoderFactory;
import app.ui.tasks.HudDetailLevelTest;
import com.norberel.app.dev.AppHost;
import com.norberel.app.ui.MainActivity;
import viewmodel.CameraViewModel;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppHost.DeviceEncoder.class)
public class AudioProcessingTest {
    /** The Audio rows' choices (input level +3 dB, clipping protection, 80 Hz low cut, Native) reach the take's recorder: its audio encoder processes with them. */
    @Test
    public void theAudioRowsReachTheRecordersAudioEncoderAndSource() throws Exception {
        ProcessingEncoderFactory.status = "";
        MainActivity activity = (MainActivity) AppHost.launch().get();
        CameraViewModel vm = activity.getCameraState();
        android.widget.SeekBar gain = (android.widget.SeekBar) HudDetailLevelTest.find(CaptureFormatTest.settingsRow(activity, "audio_gain"), v -> v instanceof android.widget.SeekBar);
        CaptureFormatTest.drag(gain, 15);   // "Audio Input Level" to step 15
        CaptureFormatTest.setSwitch(activity, "audio_clip_protection", true);
        HudDetailLevelTest.button(CaptureFormatTest.settingsRow(activity, "audio_high_pass"), AudioHighPass.HZ_80.label).performClick();
        HudDetailLevelTest.button(CaptureFormatTest.settingsRow(activity, "audio_processing_mode"), "Native").performClick();
        vm.setCaptureMode(CaptureMode2.VIDEO);
        AppHost.idle();
        activity.binding.captureButton.performClick();
        AppHost.idle();
        Thread.sleep(1000);
        AppHost.idle();

        // The first buffer the take's audio encoder processed: gain dB | clipping protection | low cut | limiter | channels.
        assertTrue(ProcessingEncoderFactory.status, ProcessingEncoderFactory.status.startsWith("3.0|true|true|true|"));
        assertEquals(9, vm.controller.videoCapture.getOutput().getAudioSource()); // MediaRecorder.AudioSource.UNPROCESSED
    }
}
