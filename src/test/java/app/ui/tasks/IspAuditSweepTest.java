/*
 * Robolectric test for the ISP audit sweep button. One click should apply the first preset's
 * processing modes to the Camera2 request options, show a progress toast that counts presets, and
 * disable a control. The options are read back through Camera2CameraControl on the controller's
 * camera.
 */
package app.ui.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.hardware.camera2.CaptureRequest;

import androidx.camera.camera2.interop.Camera2CameraControl;
import androidx.camera.camera2.interop.CaptureRequestOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.norberel.app.dev.AppHost;
import com.norberel.app.ui.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class IspAuditSweepTest {
    @Test
    public void theAuditButtonPutsTheFirstPresetOnTheCameraAndReportsProgress() throws Exception {
        MainActivity activity = (MainActivity) AppHost.launch().get();

        activity.binding.auditSweepButton.performClick();
        // Idling lets the preset reach the camera control before its options are read.
        AppHost.idle();

        CaptureRequestOptions options = Camera2CameraControl.from(activity.getCameraState().controller.camera.getCameraControl()).getCaptureRequestOptions();
        // The first preset sets edge, noise reduction and hot pixel processing all to their
        // high-quality modes.
        assertEquals(Integer.valueOf(CaptureRequest.EDGE_MODE_HIGH_QUALITY), options.getCaptureRequestOption(CaptureRequest.EDGE_MODE));
        assertEquals(Integer.valueOf(CaptureRequest.NOISE_REDUCTION_MODE_HIGH_QUALITY), options.getCaptureRequestOption(CaptureRequest.NOISE_REDUCTION_MODE));
        assertEquals(Integer.valueOf(CaptureRequest.HOT_PIXEL_MODE_HIGH_QUALITY), options.getCaptureRequestOption(CaptureRequest.HOT_PIXEL_MODE));
        // The toast's prefix shows the preset position out of a total of six.
        assertEquals("[1/6] Capturing: Full Stock Google HDR+", ShadowToast.getTextOfLatestToast());
        // textView43 is disabled once the sweep has started.
        assertFalse(activity.binding.textView43.isEnabled());
    }
}
