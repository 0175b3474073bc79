/*
 * Robolectric tests for the photo aspect ratio. Choosing 16:9, either in settings or with the
 * on-screen buttons, should reshape the preview, update the format line, and set the CameraX
 * resolution selectors. Both tests launch in photo mode through PhotoPipelineShotsTest and idle
 * three times after the choice, giving the rebind and the layout time to settle. The results are
 * read from the preview and image capture use cases on the controller.
 */
package app.ui.tasks;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.LinearLayout;

import androidx.camera.core.resolutionselector.AspectRatioStrategy;
import androidx.camera.core.resolutionselector.ResolutionSelector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.camera.CameraController;
import app.camera.model.AspectRatio;
import app.camera.model.PhotoResolution;
import app.camera.settings.CaptureMode;
import com.norberel.app.dev.AppHost;
import com.norberel.app.ui.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class PhotoAspectTest {
    @Test
    public void photo16by9ReshapesThePreviewAndTheFormatLine() throws Exception {
        MainActivity activity = app.camera.PhotoPipelineShotsTest.launchInPhoto();
        MainActivity.openSettingsPage(activity, CaptureMode.PHOTO, null, "photo_aspect", 6);
        AppHost.idle();

        HudDetailLevelTest.button(activity.settingsPanel.rowContainer.findViewWithTag("setting_row:photo_aspect"), "16:9").performClick();
        // Three idle passes let the setting change, the camera rebind and the layout all finish.
        for (int i = 0; i < 3; i++) AppHost.idle();

        View preview = activity.getPreviewView();
        // The preview is portrait, so its height is its width times 16/9 in integer arithmetic; a
        // width of 1080 gives 1920.
        assertEquals(preview.getWidth() * 16 / 9, preview.getLayoutParams().height);
        assertEquals("JPG 16:9", activity.binding.tvQualityInfo.getText().toString());
        // The preview's selector asks for 16:9 and falls back to an automatic choice.
        assertEquals(AspectRatioStrategy.RATIO_16_9_FALLBACK_AUTO_STRATEGY,
                activity.getCameraState().controller.preview.getResolutionSelector().getAspectRatioStrategy());
    }

    @Test
    public void theOnScreenMaxAndAspectButtonsReachThePhotoBind() throws Exception {
        MainActivity activity = app.camera.PhotoPipelineShotsTest.launchInPhoto();
        CameraController controller = activity.getCameraState().controller;

        // The max-resolution button and the aspect row are both clicked before idling, so one
        // rebind has to carry both choices.
        activity.binding.btnSettingsPhotoResMax.performClick();
        LinearLayout aspect = activity.optionRow("aspect");
        HudDetailLevelTest.button(aspect, "16:9").performClick();
        for (int i = 0; i < 3; i++) AppHost.idle();

        assertEquals(PhotoResolution.MAX_HARDWARE, activity.getCameraState().photoResolution.getValue());
        assertEquals(AspectRatio.RATIO_16_9, activity.getCameraState().photoAspectRatio.getValue());
        ResolutionSelector photo = controller.imageCapture.getResolutionSelector();
        // Max hardware resolution makes the photo selector favour higher resolution over capture
        // rate.
        assertEquals(ResolutionSelector.PREFER_HIGHER_RESOLUTION_OVER_CAPTURE_RATE, photo.getAllowedResolutionMode());
        assertEquals(AspectRatioStrategy.RATIO_16_9_FALLBACK_AUTO_STRATEGY, photo.getAspectRatioStrategy());
    }
}
