/*
 * Robolectric tests for monitoring aids in the LUT preview renderer. One test checks the LUT
 * toggle in 10-bit HLG video, and the other checks that the zebra level row sets the renderer's
 * zebra threshold. Both act through the UI and read the results from activity.lutRenderer. The LUT
 * test needs a launch on a 10-bit-capable camera and Pro, or the 10-bit option cannot be chosen.
 */
package app.ui.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.billing.ProPurchaseTest;
import app.camera.model.CameraProfile;
import app.camera.settings.CaptureMode;
import com.norberel.app.dev.AppHost;
import com.norberel.app.ui.MainActivity;
import preview.LutGlRenderer;

@RunWith(RobolectricTestRunner.class)
public class MonitoringLutTest {
    /** In 10-bit HLG video (a back camera listing 10-bit output, Pro confirmed by Play) the LUT button, shown at the default detail level, switches the renderer's LUT. */
    @Test
    public void theLutButtonSwitchesTheMonitoringLutInTenBitHlg() throws Exception {
        MainActivity activity = app.camera.PhotoBitDepthTest.launchInVideoOnATenBitCamera();
        ProPurchaseTest.playConfirmsPro(activity.getCameraState().billingManager);
        // Child 1 of the bit_depth option row picks 10-bit, which must put the renderer into
        // 10-bit mode with the HLG profile.
        activity.optionRow("bit_depth").getChildAt(1).performClick();
        AppHost.idle();
        LutGlRenderer renderer = activity.lutRenderer;
        assertTrue(renderer.is10Bit);
        assertEquals(CameraProfile.HLG_10BIT, renderer.colourProfile);
        // If the button were hidden at this detail level, the clicks below could still pass, so
        // its visibility is checked first.
        assertTrue("the LUT button is on screen at the default detail level", activity.binding.btnLutToggle.isShown());

        // Each click flips lutEnabled, and the label text follows the state, so two clicks go ON
        // and then OFF.
        activity.binding.btnLutToggle.performClick();
        assertTrue(renderer.lutEnabled);
        assertEquals("LUT: ON", activity.binding.lutLabel.getText().toString());

        activity.binding.btnLutToggle.performClick();
        assertFalse(renderer.lutEnabled);
        assertEquals("LUT: OFF", activity.binding.lutLabel.getText().toString());
    }

    /** A zebra level chosen in its settings row becomes the renderer's threshold; Off turns the stripes off. */
    @Test
    public void theZebraRowSetsTheRenderersThreshold() throws Exception {
        MainActivity activity = (MainActivity) AppHost.launch().get();
        // The zebra row is opened with the ADVANCED setting level.
        MainActivity.openSettingsPage(activity, CaptureMode.INTERFACE_APP, app.camera.settings.SettingLevel.ADVANCED, "zebra_level", 6);
        AppHost.idle();
        View row = activity.settingsPanel.rowContainer.findViewWithTag("setting_row:zebra_level");

        // "Skin" should give a threshold of 0.70, checked to within 0.001 because it is a float.
        HudDetailLevelTest.button(row, "Skin").performClick();
        AppHost.idle();
        assertTrue(activity.lutRenderer.zebraEnabled);
        assertEquals(0.70f, activity.lutRenderer.zebraThreshold, 0.001f);

        // Off disables the stripes rather than setting a threshold.
        HudDetailLevelTest.button(row, "Off").performClick();
        AppHost.idle();
        assertFalse(activity.lutRenderer.zebraEnabled);
    }
}
