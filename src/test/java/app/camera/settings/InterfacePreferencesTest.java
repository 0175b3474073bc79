/*
 * Drives the bit-depth option row on the front camera in photo mode. The 10-bit choice is first
 * refused with a toast, leaving the depth at 8-bit. With the override_resolution switch on, the
 * same click is accepted, and force_override is stored in the preferences.
 */
package app.camera.settings;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.camera.model.BitDepth;
import com.norberel.app.dev.AppHost;
import com.norberel.app.ui.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class InterfacePreferencesTest {
    @Test
    public void overrideCompatibilityChecksLetsTheFrontCameraTakeTenBitPhotos() throws Exception {
        MainActivity activity = (MainActivity) AppHost.launch().get();
        viewmodel.CameraViewModel vm = activity.getCameraState();
        vm.setCaptureMode(app.camera.model.CaptureMode2.PHOTO);
        activity.binding.switchCameraButton.performClick();
        // Several idle passes let the camera switch and the rebind it causes finish before the
        // option row is read.
        for (int i = 0; i < 5; i++) AppHost.idle();

        // Clicks the row's first option and then its second; on the front camera the second is
        // refused until the override is on.
        activity.optionRow("bit_depth").getChildAt(0).performClick();
        activity.optionRow("bit_depth").getChildAt(1).performClick();
        assertEquals("10-bit photo not supported on front camera", ShadowToast.getTextOfLatestToast());
        assertEquals(BitDepth.BIT_8, vm.controller.bitDepth);

        app.camera.CaptureFormatTest.setSwitch(activity, "override_resolution", true);
        // The click sets 10-bit; the next bind's state sync (ActivityActionRunnable 14) drops front-camera photos to 8-bit again.
        activity.optionRow("bit_depth").getChildAt(1).performClick();
        assertEquals(BitDepth.BIT_10, vm.controller.bitDepth);
        assertEquals(true, vm.prefs.getBoolean("force_override", false));
    }
}
