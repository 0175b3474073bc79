package app.camera;

import static org.junit.Assert.assertEquals;

import androidx.camera.core.CameraSelector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.norberel.app.dev.AppHost;
import com.norberel.app.ui.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class CameraControlsTest {
    @Test
    public void theFlipButtonRebindsOnTheFrontCamera() throws Exception {
        MainActivity activity = (MainActivity) AppHost.launch().get();
        CameraController controller = activity.getCameraState().controller;

        activity.binding.switchCameraButton.performClick();
        for (int i = 0; i < 5; i++) AppHost.idle();

        assertEquals(CameraSelector.LENS_FACING_FRONT, controller.lensFacing);
        assertEquals(CameraSelector.LENS_FACING_FRONT, controller.camera.getCameraInfo().getLensFacing());
    }

    @Test
    public void aPinchZoomsTheBoundCameraAndShowsTheRatio() throws Exception {
        MainActivity activity = (MainActivity) AppHost.launch().get();
        CameraController controller = activity.getCameraState().controller;

        MainActivity.applyZoom(activity, 2f);
        AppHost.idle();

        assertEquals(2f, controller.zoomRatio, 0.01f);
        assertEquals("2.00x", activity.binding.zoomLabel.getText().toString());
    }
}
