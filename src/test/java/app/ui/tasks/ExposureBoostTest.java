/*
 * Robolectric tests for the Boost feature, driven through the real activity and view model rather
 * than through the controller alone. Each test launches the app through AppHost. It then acts
 * through a button or fed frames, and calls AppHost.idle() so posted work runs before anything is
 * asserted. The frame helper stands in for the camera by giving the renderer's metering listener a
 * flat RGBA image and giving the controller a capture result with the chosen ISO and shutter. The
 * scene tests depend on this: the controller's exposure logic reads both the measured brightness
 * and the sensor settings.
 */
package app.ui.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;

import androidx.camera.camera2.interop.Camera2CameraControl;
import androidx.camera.camera2.interop.CaptureRequestOptions;

import app.billing.ProPurchaseTest;
import app.camera.CameraController;
import app.camera.model.BoostLevel;
import app.camera.model.LightingCondition;
import com.norberel.app.dev.AppHost;
import com.norberel.app.ui.MainActivity;
import viewmodel.CameraViewModel;

@RunWith(RobolectricTestRunner.class)
public class ExposureBoostTest {
    /**
     * Boost's scene choices need Pro, so Pro is confirmed before the button is pressed.
     */
    @Test
    public void theIndoorBoostModeButtonBoostsWithTheIndoorSceneFixed() throws Exception {
        MainActivity activity = (MainActivity) AppHost.launch().get();
        CameraViewModel vm = activity.getCameraState();
        ProPurchaseTest.playConfirmsPro(vm.billingManager);

        // Child 1 of the boost_mode option row is the button this test treats as Indoor; idle lets
        // the view model's change reach the controller.
        activity.optionRow("boost_mode").getChildAt(1).performClick();
        AppHost.idle();

        assertEquals(BoostLevel.BOOSTED, vm.boostLevel.getValue());
        assertEquals(LightingCondition.INDOOR, vm.controller.lightingCondition);
        // Picking Indoor fixes the scene, so automatic scene detection must be switched off as
        // well as the condition set.
        assertFalse(vm.controller.autoDetectEnabled);
        // The Boost button over the preview shows it.
        assertTrue(activity.binding.btnBoostedScenario.isSelected());
    }

    /** A capture result, and the renderer's metering read-back of the frame at the given mean luminance. */
    static void frame(MainActivity activity, int iso, long shutterNs, int luminance) {
        // A 192 x 108 RGBA frame at 4 bytes per pixel needs 82,944 bytes.
        java.nio.ByteBuffer rgba = java.nio.ByteBuffer.allocate(192 * 108 * 4);
        while (rgba.hasRemaining()) rgba.put((byte) luminance);
        // Metering goes in before the capture result, so the controller has the frame's brightness
        // when it reads the ISO and shutter that produced it.
        activity.lutRenderer.meteringListener.onMeteringFrame(rgba, 192, 108);
        CameraController.onCaptureResult(activity.getCameraState().controller, org.robolectric.shadows.TotalCaptureResultBuilder.newBuilder()
                .set(CaptureResult.SENSOR_SENSITIVITY, iso).set(CaptureResult.SENSOR_EXPOSURE_TIME, shutterNs).build());
    }

    @Test
    public void boostedRaisesTheIsoOfADarkScene() throws Exception {
        MainActivity activity = (MainActivity) AppHost.launch().get();
        CameraViewModel vm = activity.getCameraState();
        ProPurchaseTest.playConfirmsPro(vm.billingManager);
        // Child 0 selects Auto, so the boost comes from the metered scene and not from a fixed
        // one.
        activity.optionRow("boost_mode").getChildAt(0).performClick();   // Auto
        AppHost.idle();

        frame(activity, 400, 33_333_333L, 40);   // a dark frame at ISO 400, 1/30 s
        AppHost.idle();

        CaptureRequestOptions options = Camera2CameraControl.from(vm.controller.camera.getCameraControl()).getCaptureRequestOptions();
        // The request must carry ISO 800, which is 400 doubled, or one stop above the frame's ISO
        // 400.
        assertEquals(Integer.valueOf(800), options.getCaptureRequestOption(CaptureRequest.SENSOR_SENSITIVITY));   // a stop a step
    }

    @Test
    public void theSceneLabelFollowsTheResults() throws Exception {
        MainActivity activity = (MainActivity) AppHost.launch().get();
        // Before any results arrive, the label shows the Auto prefix and the outdoor scene.
        assertEquals("Auto: OUTDOOR", activity.binding.sceneLabel.getText().toString());

        // Fifteen identical room-like results are fed before idling, so the scene switch does not
        // hang on a single frame.
        for (int i = 0; i < 15; i++) frame(activity, 1600, 33_333_333L, 118);   // a room: ISO 1600 at 1/30 s for mid-grey
        AppHost.idle();

        assertEquals("Auto: INDOOR", activity.binding.sceneLabel.getText().toString());
        // The label and the controller must agree, which shows that the label is driven by the
        // detected condition.
        assertEquals(LightingCondition.INDOOR, activity.getCameraState().controller.lightingCondition);
    }
}
