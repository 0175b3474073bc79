package app.camera2;

import static app.camera2.Camera2EngineRecordingTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowToast;

import app.camera.CameraController;
import com.norberel.app.dev.AppHost;
import com.norberel.app.ui.MainActivity;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppHost.DeviceEncoder.class)
public class EnginePauseAndFailureTest {
    /** On the engine, the pause card pauses the take in its recorder (its times hold still) and a second tap resumes it. */
    @Test
    public void thePauseCardPausesAndResumesAnEngineTake() throws Exception {
        MainActivity activity = Camera2EngineRecordingTest.launchOnEngine(AppHost.launch());
        CameraController controller = activity.getCameraState().controller;
        VideoRecorder take = Camera2EngineRecordingTest.startEngineTake(activity);
        android.view.View pauseCard = activity.cardView;

        pauseCard.performClick();
        waitFor(() -> !take.timestampQueue.spans.isEmpty()); // the GL thread opens the recorder's pause
        assertEquals(Boolean.TRUE, controller.recordingPaused.getValue());
        assertEquals(Long.MAX_VALUE, take.timestampQueue.spans.get(0).end); // the recorder's open pause
        long atPause = controller.getRecordedDurationNanos();
        Thread.sleep(300);
        assertEquals(atPause, controller.getRecordedDurationNanos());

        pauseCard.performClick();
        waitFor(() -> take.timestampQueue.spans.get(0).end != Long.MAX_VALUE); // the pause closed: later frames shift back by it
        assertEquals(Boolean.FALSE, controller.recordingPaused.getValue());
        Thread.sleep(300);
        assertTrue(controller.getRecordedDurationNanos() > atPause);
    }

    /** When no encoder takes the engine's video, the take doesn't start: the user is told why and recording goes back to idle. */
    @Test
    public void aTakeNoEncoderAcceptsIsRefusedAndTheUserToldWhy() throws Exception {
        MainActivity activity = Camera2EngineRecordingTest.launchOnEngine(AppHost.launch());
        CameraController controller = activity.getCameraState().controller;
        refuseVideoAbove1080p(); // the engine's take is 4K

        activity.binding.captureButton.performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Recording failed to start: No video encoder accepted 3840x2160"));
        assertEquals(Boolean.FALSE, controller.recordingState.getValue());
        assertEquals(false, controller.camera2Engine.recordingLive);
        assertNull(controller.camera2Engine.activeRecording);
    }

    /** The phone's video encoders (the listed HEVC and AVC ones) refuse a size above 1080p, as MediaCodec.configure does. */
    private static void refuseVideoAbove1080p() {
        ShadowMediaCodec.CodecConfig.Codec upTo1080p = new ShadowMediaCodec.CodecConfig.Codec() {
            @Override
            public void process(java.nio.ByteBuffer in, java.nio.ByteBuffer out) {
            }

            @Override
            public void onConfigured(android.media.MediaFormat format, android.view.Surface surface, android.media.MediaCrypto crypto, int flags) {
                if (format.getInteger(android.media.MediaFormat.KEY_WIDTH) * format.getInteger(android.media.MediaFormat.KEY_HEIGHT) > 1920 * 1080)
                    throw new IllegalArgumentException("unsupported size");
            }
        };
        for (String name : new String[] {"c2.android.hevc.encoder", "c2.android.avc.encoder"})
            ShadowMediaCodec.addEncoder(name, new ShadowMediaCodec.CodecConfig(1 << 16, 1 << 16, upTo1080p));
    }
}
