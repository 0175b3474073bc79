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
    public void theStatusLineShowsThePreviewSizeAndCapturingWhileAShotIsInFlight() throws Exception {
        MainActivity activity = (MainActivity) AppHost.launch().get();
        activity.getCameraState().setCaptureMode(CaptureMode2.PHOTO);
        AppHost.idle();
        android.util.Size size = activity.getCameraState().controller.currentPreviewSize();
        assertEquals(size.getWidth() + "x" + size.getHeight(), activity.binding.statusText.getText().toString());

        activity.binding.captureButton.performClick();
        AppHost.idle();

        assertEquals("Capturing...", activity.binding.statusText.getText().toString());
    }
}
