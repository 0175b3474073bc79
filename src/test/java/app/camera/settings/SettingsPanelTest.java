/*
 * Prepares the settings and opens them straight on the PHOTO category. It then checks that the
 * sheet shows with that category, that the title matches PHOTO's label, and that the page has at
 * least one row.
 */
package app.camera.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.norberel.app.dev.AppHost;
import com.norberel.app.ui.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class SettingsPanelTest {
    @Test
    public void settingsOpenOnTheAskedCategoryWithItsRows() throws Exception {
        MainActivity activity = (MainActivity) AppHost.launch().get();

        MainActivity.prepareSettings(activity, true, 2);
        MainActivity.openSettingsPage(activity, CaptureMode.PHOTO, null, null, 6);
        AppHost.idle();

        assertTrue(activity.appSettings.isShowing());
        assertEquals(CaptureMode.PHOTO, activity.settingsPanel.category);
        assertEquals(CaptureMode.PHOTO.label, activity.settingsPanel.titleView.getText().toString());
        assertTrue(activity.settingsPanel.rowContainer.getChildCount() > 0);
    }
}
