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
    /** A shutter tap: the pipeline's delayed shot starts, the camera gives its image, and the photo is saved; answers its Uri. */
    static Uri shutter(MainActivity activity) {
        CameraController controller = activity.getCameraState().controller;
        Object before = controller.lastCaptureUriFlow.getValue();
        activity.binding.captureButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        CameraShots.deliver(controller.imageCapture, CameraShots.jpeg(new byte[] {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9}));
        for (int i = 0; i < 20 && controller.lastCaptureUriFlow.getValue() == before; i++) AppHost.idle();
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
    public void customShotsFollowOneAnother() throws Exception {
        MainActivity activity = (MainActivity) AppHost.launch().get();
        activity.getCameraState().setCaptureMode(CaptureMode2.PHOTO);
        AppHost.idle();
        activity.binding.btnSettingsProcCustom.performClick();

        Uri first = shutter(activity);
        Uri second = shutter(activity);

        assertTrue(nameOf(activity, first).startsWith("CUST_"));
        assertTrue(nameOf(activity, second).startsWith("CUST_"));
        assertNotEquals(first, second);
        assertEquals(Boolean.FALSE, activity.getCameraState().controller.captureBusy.getValue());
    }
}
