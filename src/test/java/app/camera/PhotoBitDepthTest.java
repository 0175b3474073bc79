/*
 * Covers the 10-bit choice in video mode on a back camera whose characteristics are patched to
 * list 10-bit dynamic range. Without Pro the choice stays at 8 bits and the upsell sheet opens;
 * once Pro is confirmed, the earlier 10-bit choice takes effect in both the view model and the
 * controller. A second test picks HLG 10-bit, then a flavour from the colour menu, and checks that
 * the flavour is stored in preferences and is reflected in the camera request's noise reduction
 * mode.
 */
package app.camera;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.camera.camera2.interop.Camera2CameraControl;
import androidx.camera.camera2.interop.CaptureRequestOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.billing.ProPurchaseTest;
import app.camera.model.BitDepth;
import app.camera.model.CameraProfile;
import app.camera.model.CaptureMode2;
import com.norberel.app.dev.AppHost;
import com.norberel.app.ui.MainActivity;
import viewmodel.CameraViewModel;

@RunWith(RobolectricTestRunner.class)
public class PhotoBitDepthTest {
    /** Launches with a back camera that lists 10-bit output (a device fact the host's camera lacks), in video mode. */
    public static MainActivity launchInVideoOnATenBitCamera() throws Exception {
        MainActivity activity = (MainActivity) AppHost.launch().get();
        CameraManager cameras = (CameraManager) activity.getSystemService(Context.CAMERA_SERVICE);
        // The capabilities are patched on camera "0" after launch but before the switch to video,
        // so video mode is entered with them in place.
        shadowOf(cameras.getCameraCharacteristics("0")).set(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES,
                new int[] {CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE, CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_DYNAMIC_RANGE_TEN_BIT});
        activity.getCameraState().setCaptureMode(CaptureMode2.VIDEO);
        AppHost.idle();
        return activity;
    }

    @Test
    public void tenBitVideoStaysLockedUntilPlayConfirmsPro() throws Exception {
        MainActivity activity = launchInVideoOnATenBitCamera();
        CameraViewModel vm = activity.getCameraState();

        LinearLayout row = activity.optionRow("bit_depth");
        // Video shows two options, with 10-bit at index 1; the extra 8+10-bit option belongs to
        // photo mode.
        assertEquals(2, row.getChildCount()); // 8+10-bit is photo's
        row.getChildAt(1).performClick();
        AppHost.idle();
        // Without Pro the tap is refused: the view model and the controller both stay at 8 bits.
        assertEquals(BitDepth.BIT_8, vm.bitDepth.getValue());
        assertEquals(BitDepth.BIT_8, vm.controller.bitDepth);
        ProPurchaseTest.buyOnTheUpsellSheet(activity);

        // No second tap follows, so confirming Pro alone applies the 10-bit choice made before.
        ProPurchaseTest.playConfirmsPro(vm.billingManager);

        assertEquals(BitDepth.BIT_10, vm.bitDepth.getValue());
        assertEquals(BitDepth.BIT_10, vm.controller.bitDepth);
    }

    @Test
    public void inHlgVideoTheColourMenuPicksTheFlavourTheCameraRequestFollows() throws Exception {
        MainActivity activity = launchInVideoOnATenBitCamera();
        CameraViewModel vm = activity.getCameraState();
        ProPurchaseTest.playConfirmsPro(vm.billingManager);
        // With Pro already confirmed, the 10-bit tap goes through and selects the HLG 10-bit
        // profile.
        activity.optionRow("bit_depth").getChildAt(1).performClick();
        AppHost.idle();
        assertEquals(CameraProfile.HLG_10BIT, vm.colourProfile.getValue());

        activity.binding.pillColour.performClick();
        LinearLayout menu = activity.binding.menuColourContainer;
        // The flavour button is found by its label, not by its index.
        for (int i = 0; i < menu.getChildCount(); i++)
            if (((Button) menu.getChildAt(i)).getText().toString().equals("Standard")) menu.getChildAt(i).performClick();
        for (int i = 0; i < 3; i++) AppHost.idle();

        // Picking Standard changes only the HLG flavour while the profile stays HLG 10-bit, and
        // the flavour's name is saved under "hlg10bit_flavor".
        assertEquals(CameraProfile.STANDARD, vm.controller.hlgFlavor);
        assertEquals("STANDARD", activity.getSharedPreferences("norberel_prefs", 0).getString("hlg10bit_flavor", null));
        assertEquals(CameraProfile.HLG_10BIT, vm.colourProfile.getValue());
        CaptureRequestOptions options = Camera2CameraControl.from(vm.controller.camera.getCameraControl()).getCaptureRequestOptions();
        // Under the Standard flavour, the Camera2 request options carry fast noise reduction.
        assertEquals(Integer.valueOf(CaptureRequest.NOISE_REDUCTION_MODE_FAST), options.getCaptureRequestOption(CaptureRequest.NOISE_REDUCTION_MODE));
    }
}
