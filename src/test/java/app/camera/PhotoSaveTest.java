package app.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;
import android.net.Uri;

import androidx.camera.core.ImageInfo;
import androidx.camera.core.ImageProxy;

import java.lang.reflect.Proxy;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.camera.model.ImageFormat;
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

    @Test
    public void aShotTakenInPngIsSavedAsPngAndBecomesTheLastCapture() throws Exception {
        MainActivity activity = (MainActivity) AppHost.launch().get();
        CameraController controller = activity.getCameraState().controller;
        activity.binding.btnFormatPng.performClick();
        AppHost.idle();
        AtomicReference<Object> saved = new AtomicReference<>();

        ImageCaptureCallback shot = new ImageCaptureCallback(null, controller, () -> kotlin.Unit.INSTANCE, "IMG_1", activity,
                System.currentTimeMillis(), uri -> { saved.set(uri); return kotlin.Unit.INSTANCE; }, message -> { saved.set(message); return kotlin.Unit.INSTANCE; });
        shot.onCaptureStarted();
        shot.onCaptureSuccess(image(Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888)));
        for (int i = 0; i < 10 && saved.get() == null; i++) AppHost.idle();

        assertEquals(ImageFormat.PNG, controller.outputFormat);
        assertEquals(null, saved.get() instanceof String ? saved.get() : null);
        Uri uri = (Uri) saved.get();
        assertNotNull(uri);
        assertEquals("image/png", activity.getContentResolver().getType(uri));
        assertEquals(uri, controller.lastCaptureUriFlow.getValue());
        assertEquals(0, controller.inFlight);
    }
}
