/*
 * Feeds shots straight to ImageCaptureCallback and checks how the app saves them. The checks cover
 * PNG encoding turned upright, GPS EXIF tags, the MediaStore relative path chosen by the
 * save-location settings, and the fallback and message when a custom folder cannot be used. They
 * also cover persisted folder permissions shared between photos and videos. Test images are
 * dynamic proxies that answer only rotation, image info and bitmap. Save locations are
 * experimental, so those tests first confirm Pro and turn on the switches through
 * CaptureFormatTest's helpers.
 */
package app.camera;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;

import androidx.camera.core.ImageInfo;
import androidx.camera.core.ImageProxy;
import androidx.exifinterface.media.ExifInterface;

import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import android.provider.MediaStore;

import app.camera.model.ImageFormat;
import app.speedtest.model.StorageMedium;
import app.speedtest.model.TreeFolderLocation;
import com.norberel.app.dev.AppHost;
import com.norberel.app.ui.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class PhotoSaveTest {
    /** The camera's image of a shot, given by the test in the device's place. */
    private static ImageProxy image(Bitmap bitmap, int rotation) {
        // The ImageInfo proxy answers getRotationDegrees with rotation and every other method with
        // null.
        ImageInfo info = (ImageInfo) Proxy.newProxyInstance(ImageInfo.class.getClassLoader(), new Class<?>[]{ImageInfo.class},
                (p, m, a) -> m.getName().equals("getRotationDegrees") ? rotation : null);
        // The ImageProxy proxy gives the info above for getImageInfo and the bitmap for toBitmap.
        // Every other method, close included, returns null and does nothing, so the code under
        // test must read the shot only through these two.
        return (ImageProxy) Proxy.newProxyInstance(ImageProxy.class.getClassLoader(), new Class<?>[]{ImageProxy.class},
                (p, m, a) -> m.getName().equals("getImageInfo") ? info : m.getName().equals("toBitmap") ? bitmap : null);
    }

    private static android.widget.Button option(MainActivity activity, String key, String label) {
        return app.ui.tasks.HudDetailLevelTest.button(CaptureFormatTest.settingsRow(activity, key), label);
    }

    /** Turns on the save-location rows (experimental) and answers the MediaStore insert of the next PNG shot. */
    private static ContentValues shootWithSaveLocations(MainActivity activity, Runnable choose) throws Exception {
        // PNG is chosen first, then Pro and the save-location switch are turned on, then the
        // caller's choice runs before the shot.
        activity.binding.btnFormatPng.performClick();
        CaptureFormatTest.experimental(activity, "save_location_enabled");
        choose.run();
        AppHost.idle();
        shoot(activity);
        // The first insert statement since launch is taken to be this shot's, so nothing earlier
        // in the test may save to MediaStore.
        ShadowContentResolver.InsertStatement insert = shadowOf(activity.getContentResolver()).getInsertStatements().get(0);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, insert.getUri());
        return insert.getContentValues();
    }

    /** A shot as CameraController.takePhoto hands it to ImageCaptureCallback; answers the saved Uri. */
    private static Uri shoot(MainActivity activity) {
        return shoot(activity, image(Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888), 0));
    }

    private static Uri shoot(MainActivity activity, ImageProxy image) {
        AtomicReference<Object> saved = new AtomicReference<>();
        // The success callback stores the Uri and the error callback stores the message, so the
        // one reference tells the outcomes apart by type.
        ImageCaptureCallback shot = new ImageCaptureCallback(null, activity.getCameraState().controller, () -> kotlin.Unit.INSTANCE, "IMG_1", activity,
                System.currentTimeMillis(), uri -> { saved.set(uri); return kotlin.Unit.INSTANCE; }, message -> { saved.set(message); return kotlin.Unit.INSTANCE; });
        // Started, then success, in the order the camera calls them.
        shot.onCaptureStarted();
        shot.onCaptureSuccess(image);
        // Up to 10 idle passes are made, stopping as soon as either callback has stored something.
        for (int i = 0; i < 10 && saved.get() == null; i++) AppHost.idle();
        // Passes when a Uri or nothing was stored; an error message makes it fail with that
        // message as the detail.
        assertEquals(null, saved.get() instanceof String ? saved.get() : null);
        // Gives null if neither callback ran within the passes.
        return (Uri) saved.get();
    }

    @Test
    public void aShotTakenInPngIsEncodedUprightAsPngAndBecomesTheLastCapture() throws Exception {
        MainActivity activity = (MainActivity) AppHost.launch().get();
        CameraController controller = activity.getCameraState().controller;
        activity.binding.btnFormatPng.performClick();
        AppHost.idle();

        Bitmap sensor = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888);
        // A 3x2 frame with rows 1 2 3 and 4 5 6.
        sensor.setPixels(new int[] {0xFF000001, 0xFF000002, 0xFF000003, 0xFF000004, 0xFF000005, 0xFF000006}, 0, 3, 0, 0, 3, 2);
        Uri uri = shoot(activity, image(sensor, 90));

        assertEquals(ImageFormat.PNG, controller.outputFormat);
        assertNotNull(uri);
        assertEquals("image/png", activity.getContentResolver().getType(uri));
        assertEquals(uri, controller.lastCaptureUriFlow.getValue());
        // The in-flight count is back to 0 once the save has finished.
        assertEquals(0, controller.inFlight);
        // Encoded by the app's own PNG encoder (8-bit RGB), turned upright.
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            byte[] png = in.readAllBytes();
            // Byte 25 of a PNG is the IHDR colour type, where 2 means truecolour RGB without
            // alpha.
            assertEquals(2, png[25]);
            java.awt.image.BufferedImage upright = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(png));
            assertEquals(2, upright.getWidth());
            // Turning the 3x2 frame 90° clockwise gives a 2x3 image with rows 4 1, 5 2 and 6 3,
            // which read row by row as 4,1,5,2,6,3.
            assertArrayEquals(new int[] {4, 1, 5, 2, 6, 3}, java.util.Arrays.stream(upright.getRGB(0, 0, 2, 3, null, 0, 2)).map(c -> c & 0xFFFFFF).toArray());
        }
    }

    @Test
    public void withGpsTaggingOnThePhotoCarriesTheLastFix() throws Exception {
        MainActivity activity = (MainActivity) AppHost.launch().get();
        activity.binding.btnFormatPng.performClick();
        CaptureFormatTest.setSwitch(activity, "gps_tagging", true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(48.8584);
        fix.setLongitude(2.2945);
        fix.setTime(System.currentTimeMillis());
        // The shadow location manager delivers the fix, and the idle after it lets the app take it
        // in before the shot.
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        AppHost.idle();

        try (InputStream in = activity.getContentResolver().openInputStream(shoot(activity))) {
            // Compared within 1e-4 degrees, since EXIF stores coordinates as rationals.
            assertArrayEquals(new double[] {48.8584, 2.2945}, new ExifInterface(in).getLatLong(), 1e-4);
        }
    }

    @Test
    public void choosingCameraRollForPhotosSavesTheNextPhotoToDcimCamera() throws Exception {
        MainActivity activity = (MainActivity) AppHost.launch().get();
        ContentValues saved = shootWithSaveLocations(activity, () -> option(activity, "save_location_photo", "Camera roll").performClick());
        // The Camera roll option maps to the relative path DCIM/Camera.
        assertEquals("DCIM/Camera", saved.getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
    }

    @Test
    public void aCustomFolderThatCantBeWrittenFallsBackToThePhoneAndSaysSo() throws Exception {
        MainActivity activity = (MainActivity) AppHost.launch().get();
        // The folder is set on the controller directly and no permission is granted for it, so the
        // save falls back to the phone's default path.
        ContentValues saved = shootWithSaveLocations(activity, () -> activity.getCameraState().controller.photoSaveLocation.setLocation(
                new TreeFolderLocation(Uri.parse("content://com.android.externalstorage.documents/tree/1234-5678%3ACam"), "SD card", "Cam", StorageMedium.SD_CARD)));
        assertEquals("DCIM/NativeCamera", saved.getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
        // Two seconds of clock let the delayed toast appear.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2)); // user messages show after a short delay
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()).contains("Saving photos to Phone storage"));
    }

    /** Picks a custom folder for one kind through its "Custom" option and the folder picker's answer. */
    private static void pickFolder(MainActivity activity, String key, Uri tree) {
        option(activity, key, "Custom").performClick();
        AppHost.idle();
        // Clicking Custom starts a picker for result, which the test answers with RESULT_OK and
        // the tree Uri as data, as the picker would.
        android.content.Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(picker, android.app.Activity.RESULT_OK, new android.content.Intent().setData(tree));
        AppHost.idle();
    }

    @Test
    public void aFolderTheVideosStillUseKeepsItsPermissionWhenThePhotosLeaveIt() throws Exception {
        MainActivity activity = (MainActivity) AppHost.launch().get();
        CaptureFormatTest.experimental(activity, "save_location_enabled");
        Uri shared = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3ADCIM%2FShared");
        pickFolder(activity, "save_location_photo", shared);
        pickFolder(activity, "save_location_video", shared);
        // Photos move to a second folder while videos keep the shared one.
        pickFolder(activity, "save_location_photo", Uri.parse("content://com.android.externalstorage.documents/tree/primary%3ADCIM%2FPhotos"));

        CameraController controller = activity.getCameraState().controller;
        assertEquals(shared, ((TreeFolderLocation) controller.videoSaveLocation.locationFlow.getValue()).treeUri);
        // The shared folder's permission stays persisted while videos still use it.
        assertTrue(activity.getContentResolver().getPersistedUriPermissions().stream().anyMatch(p -> p.getUri().equals(shared)));

        option(activity, "save_location_video", "Phone").performClick();
        AppHost.idle();
        // Once videos also leave it for Phone storage, nothing uses the folder and its persisted
        // permission is released.
        assertTrue(activity.getContentResolver().getPersistedUriPermissions().stream().noneMatch(p -> p.getUri().equals(shared)));
    }
}
