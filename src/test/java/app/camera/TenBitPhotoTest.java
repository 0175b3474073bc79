/*
 * Tests 10-bit photo capture on a back camera whose capabilities include DYNAMIC_RANGE_TEN_BIT.
 * launchOnATenBitCamera rewrites camera "0"'s capabilities before launching in photo mode. The
 * tests pick bit_depth options by child index, then check the controller's bitDepth, the
 * imageCapture output format and errorState. The dual test shoots twice and checks the file name
 * prefixes plus the output format between and after the shots.
 */
package app.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.net.Uri;

import androidx.camera.core.ImageCapture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;

import app.camera.model.BitDepth;
import com.norberel.app.dev.AppHost;
import com.norberel.app.ui.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class TenBitPhotoTest {
    /** Starts in photo mode on a back camera that lists 10-bit output (its Ultra HDR JPEGs the host's camera gives), as a 10-bit capable device does. */
    static MainActivity launchOnATenBitCamera() throws Exception {
        AppHost.prepare();
        ShadowCameraCharacteristics back = shadowOf(((CameraManager) RuntimeEnvironment.getApplication().getSystemService(Context.CAMERA_SERVICE)).getCameraCharacteristics("0"));
        // This list replaces the camera's capabilities; RAW is not among them.
        back.set(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES, new int[] {CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE,
                CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_MANUAL_SENSOR, CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_DYNAMIC_RANGE_TEN_BIT});
        return PhotoPipelineShotsTest.launchInPhoto();
    }

    @Test
    public void aTenBitPhotoAsksTheCameraForTenBitOutput() throws Exception {
        MainActivity activity = launchOnATenBitCamera();

        // Child 1 of the bit_depth row is the option asserted below to give BIT_10.
        activity.optionRow("bit_depth").getChildAt(1).performClick();
        for (int i = 0; i < 3; i++) AppHost.idle();

        assertEquals(BitDepth.BIT_10, activity.getCameraState().controller.bitDepth);
        // BIT_10 is carried out as Ultra HDR JPEG output.
        assertEquals(ImageCapture.OUTPUT_FORMAT_JPEG_ULTRA_HDR, activity.getCameraState().controller.imageCapture.getOutputFormat());
        // No error means the camera accepted the 10-bit configuration.
        assertEquals(null, activity.getCameraState().controller.errorState.getValue());
    }

    @Test
    public void dualBitDepthSavesAnSdrShotThenATenBitOne() throws Exception {
        MainActivity activity = launchOnATenBitCamera();
        CameraController controller = activity.getCameraState().controller;
        // Custom processing is picked before the bit depth; child 2 then gives BOTH.
        activity.binding.btnSettingsProcCustom.performClick();
        activity.optionRow("bit_depth").getChildAt(2).performClick();
        for (int i = 0; i < 3; i++) AppHost.idle();
        assertEquals(BitDepth.BOTH, activity.getCameraState().bitDepth.getValue());

        Uri sdr = PhotoPipelineShotsTest.shutter(activity);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        AppHost.idle();
        // Read after the first shot and 300 ms, before the second: the format that shot will use.
        int secondOutput = controller.imageCapture.getOutputFormat();
        // The second shot arrives as a JPEG image, 300 ms after the first.
        Uri tenBit = PhotoPipelineShotsTest.nextShot(activity, 300, com.norberel.app.dev.CameraShots.image(PhotoPipelineShotsTest.JPEG, null));
        for (int i = 0; i < 3; i++) AppHost.idle();

        assertTrue(PhotoPipelineShotsTest.nameOf(activity, sdr).startsWith("SDR_"));
        // In dual mode the second, 10-bit shot carries the "RAW_" prefix, while the first carries
        // "SDR_".
        assertTrue(PhotoPipelineShotsTest.nameOf(activity, tenBit).startsWith("RAW_"));
        assertEquals(ImageCapture.OUTPUT_FORMAT_JPEG_ULTRA_HDR, secondOutput);
        assertEquals(BitDepth.BOTH, controller.bitDepth);
        // After the pair, output returns to plain JPEG while bitDepth stays BOTH.
        assertEquals(ImageCapture.OUTPUT_FORMAT_JPEG, controller.imageCapture.getOutputFormat());
    }
}
