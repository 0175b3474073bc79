/*
 * Opens the settings sheet from the basic settings button, closes it with back, then reopens it
 * from the portrait menu button. The first open must land on the VIDEO category. After reopening,
 * the row container must be attached and hold rows.
 */
package app.camera.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.norberel.app.dev.AppHost;
import com.norberel.app.ui.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class SettingsButtonsTest {
    @Test
    public void settingsOpensTheSheetAndMenuOpensItAgainAfterBack() throws Exception {
        MainActivity activity = (MainActivity) AppHost.launch().get();

        activity.binding.btnBasicSettings.performClick();
        AppHost.idle();
        assertTrue(activity.appSettings.isShowing());
        assertEquals(CaptureMode.VIDEO, activity.settingsPanel.category);

        activity.getOnBackPressedDispatcher().onBackPressed();
        AppHost.idle();
        // Back drops the panel: the activity holds no settingsPanel until the menu button opens
        // one again.
        assertNull(activity.settingsPanel);

        activity.binding.btnMenuSettingsPortrait.performClick();
        AppHost.idle();
        assertTrue(activity.appSettings.isShowing());
        assertTrue(activity.settingsPanel.rowContainer.isAttachedToWindow());
        assertTrue(activity.settingsPanel.rowContainer.getChildCount() > 0);
    }
}
