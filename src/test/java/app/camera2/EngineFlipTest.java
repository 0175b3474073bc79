package app.camera2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.camera.core.CameraSelector;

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
public class EngineFlipTest {
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            AppHost.idle();
            Thread.sleep(20);
        }
    }

    /** On the Camera2 engine, the flip button during a take moves the camera to the front one within the same take. */
    @Test
    public void theFlipDuringATakeMovesItToTheFrontCamera() throws Exception {
        MainActivity activity = (MainActivity) AppHost.launch().get();
        CameraViewModel vm = activity.getCameraState();
        vm.setCaptureMode(CaptureMode2.VIDEO);
        vm.setCamera2Engine(true);
        Camera2Engine engine = vm.controller.camera2Engine;
        waitFor(() -> engine.captureSession != null);
        activity.binding.captureButton.performClick();
        waitFor(() -> engine.activeRecording != null && Boolean.TRUE.equals(vm.recordingState.getValue()));
        VideoRecorder take = engine.activeRecording;

        activity.binding.switchCameraButton.performClick();
        waitFor(() -> engine.config.isFront && engine.captureSession != null);
        assertNull(vm.controller.userMessage.getValue());
        assertEquals(CameraSelector.LENS_FACING_FRONT, vm.controller.lensFacing);
        assertEquals("1", engine.cameraDevice.getId());
        assertTrue(engine.frontFacing);
        assertSame(take, engine.activeRecording);
        assertTrue(engine.outputAttached);
        assertEquals(Boolean.TRUE, vm.recordingState.getValue());
    }
}
