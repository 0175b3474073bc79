package app.camera2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.camera.model.CaptureMode2;
import com.norberel.app.dev.AppHost;
import com.norberel.app.ui.MainActivity;
import viewmodel.CameraViewModel;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppHost.DeviceEncoder.class)
public class Camera2EngineRecordingTest {
    /** Runs the main looper and lets the engine's camera and GL threads work until done holds. */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            AppHost.idle();
            Thread.sleep(20);
        }
    }

    /**
     * With the engine on, video runs on Camera2: the engine opens the camera and draws the preview on
     * the GL view's surface, and the shutter starts and stops a take through its own encoder. The host
     * delivers no camera frames, so the empty take is not kept.
     */
    @Test
    public void withTheEngineOnTheShutterRecordsThroughCamera2() throws Exception {
        MainActivity activity = (MainActivity) AppHost.launch().get();
        CameraViewModel vm = activity.getCameraState();
        vm.setCaptureMode(CaptureMode2.VIDEO);
        vm.setCamera2Engine(true);
        Camera2Engine engine = vm.controller.camera2Engine;
        waitFor(() -> engine.captureSession != null);
        assertNotNull(engine.cameraDevice);
        assertSame(activity.binding.previewGlView.getHolder().getSurface(), engine.previewSurfaceRef);

        activity.binding.captureButton.performClick();
        waitFor(() -> engine.activeRecording != null && Boolean.TRUE.equals(vm.recordingState.getValue()));
        VideoRecorder take = engine.activeRecording;
        assertNotNull(take);
        assertEquals(vm.controller.videoCodec.mime, take.currentMimeType);
        assertEquals(Boolean.TRUE, vm.recordingState.getValue());

        activity.binding.captureButton.performClick();
        waitFor(() -> Boolean.FALSE.equals(vm.recordingState.getValue()));
        assertEquals(Boolean.FALSE, vm.recordingState.getValue());
        assertNull(engine.activeRecording);
        assertNull(vm.controller.lastCaptureUriFlow.getValue());
    }
}
