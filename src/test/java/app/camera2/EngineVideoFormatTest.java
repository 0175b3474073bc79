package app.camera2;

import static org.junit.Assert.assertEquals;

import static app.camera2.Camera2EngineRecordingTest.launchOnEngine;
import static app.camera2.Camera2EngineRecordingTest.waitFor;

import android.hardware.camera2.CaptureRequest;
import android.util.Range;
import android.util.Size;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;

import app.camera.CaptureFormatTest;
import com.norberel.app.dev.AppHost;
import com.norberel.app.ui.MainActivity;
import viewmodel.CameraViewModel;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {AppHost.DeviceEncoder.class, WhiteBalanceSmoothingTest.RepeatingSession.class})
public class EngineVideoFormatTest {
    /**
     * Open Gate (its settings row) and 50 fps (its button) on the engine at 4K: the camera's session streams the sensor's
     * whole 4:3 area at 50 fps, and a take encodes that size at 50 fps.
     */
    @Test
    public void openGateAt50FpsReachesTheEngineSessionAndTheTake() throws Exception {
        MainActivity activity = launchOnEngine(AppHost.launch());
        CameraViewModel vm = activity.getCameraState();
        Camera2Engine engine = vm.controller.camera2Engine;
        CaptureFormatTest.setSwitch(activity, "open_gate", true);
        app.ui.tasks.HudDetailLevelTest.button(CaptureFormatTest.settingsRow(activity, "video_fps"), "50").performClick();
        Range<Integer> fifty = new Range<>(50, 50);
        waitFor(() -> engine.previewHeight == 4032 && fifty.equals(fpsRange(engine)));
        assertEquals(new Size(4032, 3024), engine.config.streamSize);
        assertEquals(new Size(3024, 4032), new Size(engine.previewWidth, engine.previewHeight)); // the session's stream, upright

        activity.binding.captureButton.performClick();
        waitFor(() -> engine.activeRecording != null);
        VideoRecorder take = engine.activeRecording;
        assertEquals("4032x3024@50", take.width + "x" + take.height + "@" + take.frameRate);
        activity.binding.captureButton.performClick();
        waitFor(() -> Boolean.FALSE.equals(vm.recordingState.getValue()));
    }

    /** The frame-rate range of the engine's repeating request, or null before it has one. */
    private static Range<Integer> fpsRange(Camera2Engine engine) {
        android.hardware.camera2.CameraCaptureSession session = engine.captureSession;
        CaptureRequest request = session == null ? null : Shadow.<WhiteBalanceSmoothingTest.RepeatingSession>extract(session).request;
        return request == null ? null : request.get(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE);
    }
}
