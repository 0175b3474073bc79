/*
 * Robolectric test for resetting to defaults. It changes the output format and the 8-bit bitrate,
 * and pins a lens id. The Reset button on the reset_defaults row must restore the defaults and
 * clear the pinned lenses the controller has stored.
 */
package app.ui.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.camera.model.ImageFormat;
import com.norberel.app.dev.AppHost;
import com.norberel.app.ui.MainActivity;
import viewmodel.CameraViewModel;

@RunWith(RobolectricTestRunner.class)
public class ResetDefaultsTest {
    @Test
    public void resetPutsSettingsBackAndForgetsLearnedLimits() throws Exception {
        MainActivity activity = (MainActivity) AppHost.launch().get();
        CameraViewModel vm = activity.getCameraState();
        vm.setOutputFormat(ImageFormat.PNG);
        vm.setCustomBitrate8Bit(90);
        // The pinned lens set is changed directly, so the reset has to clear stored state as well
        // as settings.
        vm.controller.getPinnedLenses().add("0");

        HudDetailLevelTest.button(app.camera.CaptureFormatTest.settingsRow(activity, "reset_defaults"), "Reset").performClick();
        AppHost.idle();

        assertEquals(ImageFormat.JPG, vm.outputFormat.getValue());
        // After the reset, JPG and a bitrate of 40 are the defaults the test expects.
        assertEquals(40, vm.customBitrate8Bit.getValue());
        assertTrue(vm.controller.getPinnedLenses().isEmpty());
    }
}
