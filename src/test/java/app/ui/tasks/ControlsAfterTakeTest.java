/*
 * Starts and stops a video take with the capture button in the launched app. It checks that the
 * top bar is hidden while recording, and that the top bar, side panel, mode options row and camera
 * switch button are shown again once the view model reports recording has ended.
 */
package app.ui.tasks;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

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
public class ControlsAfterTakeTest {
    /** A take hides the top bar, side panel and mode rows (ImmersiveModeContinuation); when it ends, updateDetailedVisibility brings them back. */
    @Test
    public void theControlsComeBackAfterATake() throws Exception {
        MainActivity activity = (MainActivity) AppHost.launch().get();
        CameraViewModel vm = activity.getCameraState();
        vm.setCaptureMode(CaptureMode2.VIDEO);
        AppHost.idle();
        activity.binding.captureButton.performClick();
        AppHost.idle();
        // isShown is false when the view or any of its ancestors is not visible, so this proves
        // the bar is off screen during the take.
        assertFalse(activity.binding.topBar.isShown());

        activity.binding.captureButton.performClick();
        // Waits at most 40 rounds of 250 ms of main-looper time, about 10 s, and stops early once
        // recording reads FALSE; null or TRUE keeps it waiting.
        for (int i = 0; i < 40 && !Boolean.FALSE.equals(vm.recording.getValue()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            AppHost.idle(); // CameraX finalises the take on its own threads
        }
        assertTrue(activity.binding.topBar.isShown());
        assertTrue(activity.binding.sidePanel.isShown());
        assertTrue(activity.binding.modeOptionsRow.isShown());
        assertTrue(activity.binding.switchCameraButton.isShown());
    }
}
