package app.camera;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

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

import app.camera.model.ImageFormat;
import app.ui.tasks.SettingToggleListener;
import com.norberel.app.dev.AppHost;
import com.norberel.app.ui.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class PhotoSaveTest {
    /** The camera's image of a shot, given by the test in the device's place. */
    private static ImageProxy image(Bitmap bitmap) {
        ImageInfo info = (ImageInfo) Proxy.newProxyInstance(ImageInfo.class.getClassLoader(), new Class<?>[]{ImageInfo.class},
                (p, m, a) -> m.getName().equals("getRotationDegrees") ? 0 : null);
        return (ImageProxy) Proxy.newProxyInstance(ImageProxy.class.getClassLoader(), new Class<?>[]{ImageProxy.class},
                (p, m, a) -> m.getName().equals("getImageInfo") ? info : m.getName().equals("toBitmap") ? bitmap : null);
    }

    /** A shot as CameraController.takePhoto hands it to ImageCaptureCallback; answers the saved Uri. */
    private static Uri shoot(MainActivity activity) {
        AtomicReference<Object> saved = new AtomicReference<>();
        ImageCaptureCallback shot = new ImageCaptureCallback(null, activity.getCameraState().controller, () -> kotlin.Unit.INSTANCE, "IMG_1", activity,
                System.currentTimeMillis(), uri -> { saved.set(uri); return kotlin.Unit.INSTANCE; }, message -> { saved.set(message); return kotlin.Unit.INSTANCE; });
        shot.onCaptureStarted();
        shot.onCaptureSuccess(image(Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888)));
        for (int i = 0; i < 10 && saved.get() == null; i++) AppHost.idle();
        assertEquals(null, saved.get() instanceof String ? saved.get() : null);
        return (Uri) saved.get();
    }

    @Test
    public void aShotTakenInPngIsSavedAsPngAndBecomesTheLastCapture() throws Exception {
        MainActivity activity = (MainActivity) AppHost.launch().get();
        CameraController controller = activity.getCameraState().controller;
        activity.binding.btnFormatPng.performClick();
        AppHost.idle();

        Uri uri = shoot(activity);

        assertEquals(ImageFormat.PNG, controller.outputFormat);
        assertNotNull(uri);
        assertEquals("image/png", activity.getContentResolver().getType(uri));
        assertEquals(uri, controller.lastCaptureUriFlow.getValue());
        assertEquals(0, controller.inFlight);
    }

    @Test
    public void withGpsTaggingOnThePhotoCarriesTheLastFix() throws Exception {
        MainActivity activity = (MainActivity) AppHost.launch().get();
        activity.binding.btnFormatPng.performClick();
        new SettingToggleListener(activity, 4).onCheckedChanged(new android.widget.Switch(activity), true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(48.8584);
        fix.setLongitude(2.2945);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        AppHost.idle();

        try (InputStream in = activity.getContentResolver().openInputStream(shoot(activity))) {
            assertArrayEquals(new double[] {48.8584, 2.2945}, new ExifInterface(in).getLatLong(), 1e-4);
        }
    }
}
