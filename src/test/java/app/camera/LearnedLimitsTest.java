/*
 * Checks that a lens which fails to save RAW is remembered and bound without RAW from then on.
 * After the refused RAW shot, the lens key is stored in the controller's preferences and the image
 * capture's output format drops back from RAW to JPEG.
 */
package app.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.camera.core.ImageCapture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.camera.model.CaptureMode2;
import com.norberel.app.dev.AppHost;
import com.norberel.app.ui.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class LearnedLimitsTest {
    @Test
    public void aLensLearnedUnableToSaveRawIsBoundWithoutRawFromThenOn() throws Exception {
        // Called before the activity is built, so the camera list the app first reads already has
        // this camera.
        RawCaptureTest.rawCapableBackCamera();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.idle();
        CameraController controller = activity.getCameraState().controller;
        activity.getCameraState().setSaveRaw(true);   // the Save RAW row
        activity.getCameraState().setCaptureMode(CaptureMode2.PHOTO);
        for (int i = 0; i < 3; i++) AppHost.idle();
        // Before the shot, the Save RAW choice has bound the capture with RAW output.
        assertEquals(ImageCapture.OUTPUT_FORMAT_RAW, controller.imageCapture.getOutputFormat());

        // The sensor's frame matches no pixel array (RawCaptureTest): the shot is refused and the lens learned.
        RawCaptureTest.shootRaw(activity);
        for (int i = 0; i < 3; i++) AppHost.idle();

        // The lens is stored as "0_0" in the "known_raw_unsupported_lenses" set, and the capture
        // is rebound with JPEG.
        assertTrue(controller.prefs().getStringSet("known_raw_unsupported_lenses", null).contains("0_0"));
        assertEquals(ImageCapture.OUTPUT_FORMAT_JPEG, controller.imageCapture.getOutputFormat());
    }
}
