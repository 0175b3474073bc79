/*
 * Clicks two MainActivity controls and checks that each change lands in the CameraViewModel state.
 * AppHost.idle runs between each click and its assertions so that work posted to the main thread
 * has run.
 */
package app.ui.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.camera.model.CaptureMode2;
import app.camera.model.ImageFormat;
import com.norberel.app.dev.AppHost;
import com.norberel.app.ui.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class CaptureOptionsTest {
    @Test
    public void thePngButtonSelectsPngAndIsMarked() throws Exception {
        MainActivity activity = (MainActivity) AppHost.launch().get();

        activity.binding.btnFormatPng.performClick();
        AppHost.idle();

        assertEquals(ImageFormat.PNG, activity.getCameraState().outputFormat.getValue());
        // The button also marks itself selected, not just the view model's value.
        assertTrue(activity.binding.btnFormatPng.isSelected());
    }

    @Test
    public void theVideoModeActionSwitchesTheCaptureMode() throws Exception {
        MainActivity activity = (MainActivity) AppHost.launch().get();

        activity.binding.videoModeButton.performClick();
        AppHost.idle();

        assertEquals(CaptureMode2.VIDEO, activity.getCameraState().captureMode.getValue());
        // The mode must reach both the view model's LiveData and the controller's own field, so
        // the two stay in step.
        assertEquals(CaptureMode2.VIDEO, activity.getCameraState().controller.captureMode);
    }
}
