/*
 * Checks the photo self-timer through the shutter button. With photo mode and a 3-second timer
 * set, one tap starts a countdown whose view reads "3", and a second tap ends the countdown and
 * drops its view.
 */
package app.ui.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.camera.model.CaptureMode2;
import com.norberel.app.dev.AppHost;
import com.norberel.app.ui.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class SelfTimerTest {
    @Test
    public void theShutterCountsDownAndASecondTapCancels() throws Exception {
        MainActivity activity = (MainActivity) AppHost.launch().get();
        // Mode and timer are set through the view-model, not through the UI.
        activity.getCameraState().setCaptureMode(CaptureMode2.PHOTO);
        activity.getCameraState().setPhotoTimer(3);
        // Lets the mode and timer changes reach the activity before the shutter is tapped.
        AppHost.idle();

        activity.binding.captureButton.performClick();

        assertTrue(activity.countdownActive);
        assertEquals("3", ((TextView) activity.countdownView).getText().toString());

        // The same button, tapped while the countdown runs, ends it and removes its view.
        activity.binding.captureButton.performClick();

        assertFalse(activity.countdownActive);
        assertNull(activity.countdownView);
    }
}
