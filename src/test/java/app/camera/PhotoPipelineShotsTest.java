/*
 * Takes photos through the full shutter path, with the camera's image supplied by the test, and
 * checks the saved MediaStore entries. It checks which pipeline named each file (the default
 * injected one, Custom, or Both), the detailed names, and mirroring of front-camera shots. shutter
 * taps the capture button and hands off to nextShot. nextShot moves the main looper's clock past
 * the pipeline's delay, delivers the image to the bound ImageCapture and idles until the
 * controller's last-capture Uri changes. nameOf then reads the saved entry's display name back
 * through the content resolver.
 */
package app.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.camera.model.CaptureMode2;
import com.norberel.app.dev.AppHost;
import com.norberel.app.dev.CameraShots;
import com.norberel.app.ui.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class PhotoPipelineShotsTest {
    /**
     * Bytes handed over as the camera's encoded image when a test needs no pixels.
     */
    static final byte[] JPEG = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9};

    static Uri shutter(MainActivity activity) {
        // A null bitmap goes along with the bytes, so only the encoded data is given.
        return shutter(activity, CameraShots.image(JPEG, null));
    }

    /** A shutter tap: the pipeline's delayed shot starts, the camera gives its image, and the photo is saved; answers its Uri. */
    static Uri shutter(MainActivity activity, androidx.camera.core.ImageProxy image) {
        activity.binding.captureButton.performClick();
        // 700 ms is how far the clock moves before the delayed shot's image is delivered.
        return nextShot(activity, 700, image);
    }

    /** The next shot of a running chain, waitMs on: the camera gives its image and the photo is saved; answers its Uri. */
    static Uri nextShot(MainActivity activity, long waitMs, androidx.camera.core.ImageProxy image) {
        CameraController controller = activity.getCameraState().controller;
        // The current value is kept so the loop below can tell by reference when a new save has
        // replaced it.
        Object before = controller.lastCaptureUriFlow.getValue();
        // Moves the main looper's clock on by waitMs, so delayed work posted by the tap comes due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(waitMs));
        AppHost.idle();
        CameraShots.deliver(controller.imageCapture, image);
        // Up to 20 idle passes are made; if no new Uri arrives, the old value is returned and the
        // caller's name or inequality checks fail.
        for (int i = 0; i < 20 && controller.lastCaptureUriFlow.getValue() == before; i++) AppHost.idle();
        // One more pass after the change lets any work posted along with the save finish.
        AppHost.idle();
        return (Uri) controller.lastCaptureUriFlow.getValue();
    }

    static String nameOf(MainActivity activity, Uri uri) {
        try (android.database.Cursor c = activity.getContentResolver().query(uri, new String[] {MediaStore.MediaColumns.DISPLAY_NAME}, null, null, null)) {
            c.moveToFirst();
            return c.getString(0);
        }
    }

    @Test
    public void defaultAndCustomShotsFollowOneAnother() throws Exception {
        MainActivity activity = launchInPhoto();

        // Each pass shoots twice and then taps Custom: the first pass runs on the default pipeline
        // with INJ_ names, the second on Custom with CUST_ names. Two shots per pass show that a
        // shot frees the shutter for the next, and that the two get distinct Uris.
        for (String tag : new String[] {"INJ_", "CUST_"}) {   // the default (injected) pipeline, then Custom
            Uri first = shutter(activity);
            Uri second = shutter(activity);
            assertTrue(nameOf(activity, first).startsWith(tag));
            assertTrue(nameOf(activity, second).startsWith(tag));
            assertNotEquals(first, second);
            activity.binding.btnSettingsProcCustom.performClick();
        }
        // After the last save, the controller no longer reports a busy capture.
        assertEquals(Boolean.FALSE, activity.getCameraState().controller.captureBusy.getValue());
    }

    /** The app started (on the cameras the host has then) and switched to photo mode. */
    public static MainActivity launchInPhoto() throws Exception {
        MainActivity activity = (MainActivity) AppHost.launch().get();
        activity.getCameraState().setCaptureMode(CaptureMode2.PHOTO);
        // Three idle passes let the mode switch and any rebind it posts settle.
        for (int i = 0; i < 3; i++) AppHost.idle();
        return activity;
    }

    private static MainActivity launchCustomPhoto() throws Exception {
        MainActivity activity = launchInPhoto();
        activity.binding.btnSettingsProcCustom.performClick();
        return activity;
    }

    @Test
    public void detailedFilenamesNameWhatTheShotWasTakenWith() throws Exception {
        MainActivity activity = launchCustomPhoto();
        CaptureFormatTest.setSwitch(activity, "detailed_filenames", true);

        String name = nameOf(activity, shutter(activity));

        // The custom name holds the CUST_ tag, a number, the capture fields and bit depth 8 in a
        // fixed order, and ends in .jpg.
        assertTrue(name, name.matches("CUST_\\d+_OPTIMISED_NATIVE_BIT_8_0_0_.+\\.jpg"));
        // The device model is included with each run of characters other than letters, digits,
        // underscore and hyphen replaced by one hyphen; for example, "A B.1" becomes "A-B-1".
        assertTrue(name, name.contains(android.os.Build.MODEL.replaceAll("[^A-Za-z0-9_-]+", "-")));
    }

    @Test
    public void aMirroredSelfieIsSavedAsThePreviewShowsIt() throws Exception {
        MainActivity activity = launchCustomPhoto();
        // Switches to the front camera, picks PNG so pixels are kept exactly, then turns mirroring
        // on.
        activity.binding.switchCameraButton.performClick();
        activity.binding.btnFormatPng.performClick();
        CaptureFormatTest.setSwitch(activity, "mirror_selfie", true);
        for (int i = 0; i < 5; i++) AppHost.idle();
        android.graphics.Bitmap sensor = android.graphics.Bitmap.createBitmap(2, 1, android.graphics.Bitmap.Config.ARGB_8888);
        // A 2x1 frame with pixel value 1 on the left and 2 on the right.
        sensor.setPixels(new int[] {0xFF000001, 0xFF000002}, 0, 2, 0, 0, 2, 1);

        Uri saved = shutter(activity, CameraShots.image(JPEG, sensor));

        try (java.io.InputStream in = activity.getContentResolver().openInputStream(saved)) {
            java.awt.image.BufferedImage png = javax.imageio.ImageIO.read(in);
            // Mirrored, the saved PNG has 2 on the left and 1 on the right; alpha is masked off
            // before comparing.
            assertEquals(2, png.getRGB(0, 0) & 0xFFFFFF);
            assertEquals(1, png.getRGB(1, 0) & 0xFFFFFF);
        }
    }

    @Test
    public void theBothPipelineTakesAnInjectionAndACustomShotAndFreesTheShutter() throws Exception {
        MainActivity activity = launchInPhoto();
        MainActivity.openSettingsPage(activity, app.camera.settings.CaptureMode.PHOTO, app.camera.settings.SettingLevel.ADVANCED, "photo_pipeline", 6);
        AppHost.idle();
        app.ui.tasks.HudDetailLevelTest.button(activity.settingsPanel.rowContainer.findViewWithTag("setting_row:photo_pipeline"), "Both").performClick();

        Uri injected = shutter(activity);
        // One tap gives two shots: the injected one after the first wait, then the custom one
        // after another 700 ms, each with its own image.
        Uri custom = nextShot(activity, 700, CameraShots.image(JPEG, null));

        assertTrue(nameOf(activity, injected).startsWith("INJ_"));
        assertTrue(nameOf(activity, custom).startsWith("CUST_"));
        // The in-progress flag is cleared only after the second save.
        assertEquals(false, activity.getCameraState().controller.captureInProgress);
    }
}
