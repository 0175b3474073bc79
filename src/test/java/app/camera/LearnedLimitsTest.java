package app.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.util.Size;

import androidx.camera.core.ImageCapture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

import app.camera.model.CaptureMode2;
import com.norberel.app.dev.AppHost;
import com.norberel.app.ui.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class LearnedLimitsTest {
    @Test
    public void aLensLearnedUnableToSaveRawIsBoundWithoutRawFromThenOn() throws Exception {
        AppHost.prepare();
        // The back camera lists RAW_SENSOR output and the RAW capability, as a device with a RAW-capable sensor does.
        ShadowCameraCharacteristics back = shadowOf(((CameraManager) RuntimeEnvironment.getApplication().getSystemService(Context.CAMERA_SERVICE)).getCameraCharacteristics("0"));
        StreamConfigurationMapBuilder streams = StreamConfigurationMapBuilder.newBuilder();
        for (int format : new int[] {android.graphics.ImageFormat.PRIVATE, android.graphics.ImageFormat.YUV_420_888, 0x21, android.graphics.ImageFormat.RAW_SENSOR})
            for (Size size : new Size[] {new Size(4032, 3024), new Size(1920, 1080), new Size(1280, 720), new Size(640, 480)}) streams.addOutputSize(format, size);
        back.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, streams.build());
        back.set(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES, new int[] {CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE,
                CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_MANUAL_SENSOR, CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_RAW});
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.idle();
        CameraController controller = activity.getCameraState().controller;
        activity.getCameraState().setSaveRaw(true);   // the Save RAW row
        activity.getCameraState().setCaptureMode(CaptureMode2.PHOTO);
        for (int i = 0; i < 3; i++) AppHost.idle();
        assertEquals(ImageCapture.OUTPUT_FORMAT_RAW, controller.imageCapture.getOutputFormat());

        // The sensor's frame matches no pixel array (RawCaptureTest): the shot is refused and the lens learned.
        RawCaptureTest.shootRaw(activity);
        for (int i = 0; i < 3; i++) AppHost.idle();

        assertTrue(controller.prefs().getStringSet("known_raw_unsupported_lenses", null).contains("0_0"));
        assertEquals(ImageCapture.OUTPUT_FORMAT_JPEG, controller.imageCapture.getOutputFormat());
    }
}
