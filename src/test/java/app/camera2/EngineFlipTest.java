package app.camera2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.camera.core.CameraSelector;

import static app.camera2.Camera2EngineRecordingTest.waitFor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.norberel.app.dev.AppHost;
import com.norberel.app.ui.MainActivity;
import viewmodel.CameraViewModel;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppHost.DeviceEncoder.class)
public class EngineFlipTest {
    /** On the Camera2 engine, the flip button during a take moves the camera to the front one within the same take. */
    @Test
    public void theFlipDuringATakeMovesItToTheFrontCamera() throws Exception {
        MainActivity activity = Camera2EngineRecordingTest.launchOnEngine(AppHost.launch());
        CameraViewModel vm = activity.getCameraState();
        Camera2Engine engine = vm.controller.camera2Engine;
        VideoRecorder take = Camera2EngineRecordingTest.startEngineTake(activity);

        activity.binding.switchCameraButton.performClick();
        waitFor(() -> engine.frontFacing && engine.captureSession != null); // the front camera's session (the old one closed before it opened)
        assertNull(vm.controller.userMessage.getValue());
        assertEquals(CameraSelector.LENS_FACING_FRONT, vm.controller.lensFacing);
        assertEquals("1", engine.cameraDevice.getId());
        assertSame(take, engine.activeRecording);
        assertTrue(engine.outputAttached);
        assertEquals(Boolean.TRUE, vm.recordingState.getValue());
    }
}
