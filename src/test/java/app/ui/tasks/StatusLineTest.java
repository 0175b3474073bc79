/*
 * Checks the status line in photo mode. When idle it joins the view-model's status text and
 * storage estimate with two spaces. After a shutter tap, while the shot is still in flight, it
 * reads "Capturing...".
 */
package app.ui.tasks;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.camera.model.CaptureMode2;
import com.norberel.app.dev.AppHost;
import com.norberel.app.ui.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class StatusLineTest {
    @Test
    public void theStatusLineShowsTheStatusTextWithTheStorageEstimateAndCapturingWhileAShotIsInFlight() throws Exception {
        MainActivity activity = (MainActivity) AppHost.launch().get();
        viewmodel.CameraViewModel vm = activity.getCameraState();
        vm.setCaptureMode(CaptureMode2.PHOTO);
        AppHost.idle();
        // The expected text is built from the live values, so the test fixes only the layout of
        // the line and not what the view-model computes.
        assertEquals(vm.statusText.getValue() + "  " + vm.storageInfo.getValue(), activity.binding.statusText.getText().toString());

        activity.binding.captureButton.performClick();
        // Idles so the capture's posted status change reaches the view before the check.
        AppHost.idle();

        assertEquals("Capturing...", activity.binding.statusText.getText().toString());
    }
}
