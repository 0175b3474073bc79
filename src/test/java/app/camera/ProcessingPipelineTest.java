/*
 * Robolectric tests that drive a launched MainActivity's processing controls and check what
 * reaches the CameraController and the live camera. The first presses the injection button and
 * reads the controller's stored mode, its resolved mode and the settings status line. The second
 * switches to photo mode and turns on the stock processing switch. It then reads the Camera2
 * request options back from the camera and checks the toast that a colour pill tap produces.
 */
package app.camera;

import static org.junit.Assert.assertEquals;

import android.hardware.camera2.CaptureRequest;

import androidx.camera.camera2.interop.Camera2CameraControl;
import androidx.camera.camera2.interop.CaptureRequestOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.camera.model.AutoMode;
import com.norberel.app.dev.AppHost;
import com.norberel.app.ui.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class ProcessingPipelineTest {
    @Test
    public void theInjectionButtonSendsShotsThroughTheHardwarePipeline() throws Exception {
        MainActivity activity = (MainActivity) AppHost.launch().get();
        CameraController controller = activity.getCameraState().controller;

        activity.binding.btnSettingsProcInjected.performClick();
        AppHost.idle();

        assertEquals(AutoMode.INJECTED, controller.photoProcessingMode);
        // The resolved mode must match the stored one, so an explicit choice is also what
        // resolution yields.
        assertEquals(AutoMode.INJECTED, controller.resolveAutoMode());
        // Exact match: Build.MODEL, as Robolectric reports it, followed by the active mode's
        // label.
        assertEquals("Device: " + android.os.Build.MODEL + " | Active: Injection (Hardware ISP)",
                activity.binding.tvSettingsProcStatus.getText().toString());
    }

    @Test
    public void stockProcessingHandsTheRequestToTheDevicePipelineAndRefusesProfiles() throws Exception {
        MainActivity activity = (MainActivity) AppHost.launch().get();
        CameraController controller = activity.getCameraState().controller;
        activity.getCameraState().setCaptureMode(app.camera.model.CaptureMode2.PHOTO);
        AppHost.idle();
        CaptureFormatTest.setSwitch(activity, "photo_stock_processing", true);
        // Repeated idling gives the switch's queued work time to run before the request options
        // are read.
        for (int i = 0; i < 3; i++) AppHost.idle();

        // The options come back through Camera2 interop from the controller's live camera, so they
        // show what was actually applied, not just a setting.
        CaptureRequestOptions options = Camera2CameraControl.from(controller.camera.getCameraControl()).getCaptureRequestOptions();
        assertEquals(Integer.valueOf(CaptureRequest.NOISE_REDUCTION_MODE_HIGH_QUALITY), options.getCaptureRequestOption(CaptureRequest.NOISE_REDUCTION_MODE));
        activity.binding.pillColour.performClick();
        // Only the latest toast is checked, so it must be the one this tap raised.
        assertEquals("Colour profiles aren't available in Stock Processing mode.", ShadowToast.getTextOfLatestToast());
    }
}
