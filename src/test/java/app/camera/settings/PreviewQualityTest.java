/*
 * Turns on the safe_mode switch from the diagnostics settings page, then reads the preview use
 * case's resolution selector. Its bound size must be 1280x720, and its aspect ratio strategy must
 * stay 16:9 with automatic fallback. The preview size the controller reports must fit inside
 * 1280x720.
 */
package app.camera.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Size;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.camera.CameraController;
import com.norberel.app.dev.AppHost;
import com.norberel.app.ui.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class PreviewQualityTest {
    /** Safe Mode (like Preview Quality 720p) forces a 720p preview: the next bind asks for 1280x720 at most, in the mode's aspect ratio. */
    @Test
    public void safeModeCapsThePreviewAt720p() throws Exception {
        MainActivity activity = (MainActivity) AppHost.launch().get();
        CameraController controller = activity.getCameraState().controller;
        MainActivity.openSettingsPage(activity, CaptureMode.DIAGNOSTICS, SettingLevel.ADVANCED, "safe_mode", 6);
        AppHost.idle();
        app.ui.tasks.HdmiOutputTest.toggleOf(activity.settingsPanel.rowContainer.findViewWithTag("setting_row:safe_mode")).performClick();
        // Five idle passes give the toggle's rebind time to finish, so the selector read below is
        // the new one.
        for (int i = 0; i < 5; i++) AppHost.idle();

        assertEquals(new Size(1280, 720), controller.preview.getResolutionSelector().getResolutionStrategy().getBoundSize());
        assertEquals(androidx.camera.core.resolutionselector.AspectRatioStrategy.RATIO_16_9_FALLBACK_AUTO_STRATEGY,   // the mode's 16:9 stays
                controller.preview.getResolutionSelector().getAspectRatioStrategy());
        Size size = (Size) controller.previewSizeState.getValue();
        // Checked as a bound rather than an exact size, since any size within 1280x720 is
        // acceptable.
        assertTrue(size.getWidth() <= 1280 && size.getHeight() <= 720);
    }
}
