/*
 * Shows that a message set on the controller's errorState reaches the user as a toast once the
 * main thread has run its queued work.
 */
package app.ui.tasks;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.norberel.app.dev.AppHost;
import com.norberel.app.ui.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class CameraErrorTest {
    @Test
    public void anErrorTheCameraManagerReportsShowsAsAToast() throws Exception {
        MainActivity activity = (MainActivity) AppHost.launch().get();

        activity.getCameraState().controller.errorState.setValue("Could not open camera 0"); // the bind's third failed attempt
        // The toast is read only after AppHost.idle lets the main-thread work that the value
        // change queues run.
        AppHost.idle();

        assertEquals("Could not open camera 0", ShadowToast.getTextOfLatestToast());
    }
}
