/*
 * Robolectric test for the options panel. The options button lists the current mode's settings, a
 * setting opens a quick sheet that applies a choice or opens all settings, and a second tap hides
 * the panel. find locates views by text inside the panel or inside the sheet dialog's decor view.
 * Each step idles so dialogs and view model changes take effect before they are checked.
 */
package app.ui.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.camera.model.CaptureMode2;
import app.camera.settings.CaptureMode;
import com.norberel.app.dev.AppHost;
import com.norberel.app.ui.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class OptionsPanelTest {
    /**
     * Returns the first view whose text matches; if none matches, the call to get throws
     * IndexOutOfBoundsException.
     */
    private static View find(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches text case-insensitively as a substring, so "4K" would also
        // match a longer label that contains it.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    @Test
    public void theOptionsButtonListsTheModesSettingsWhoseQuickSheetAppliesAChoiceAndASecondTapHidesThem() throws Exception {
        MainActivity activity = (MainActivity) AppHost.launch().get();
        // The app starts in video mode, so the panel lists the video settings, with Resolution
        // first.
        assertEquals(CaptureMode2.VIDEO, activity.getCameraState().captureMode.getValue());

        activity.binding.optionsButton.performClick();
        AppHost.idle();
        assertEquals(View.VISIBLE, activity.binding.optionsPanel.getVisibility());
        Button first = (Button) activity.binding.optionsPanel.getChildAt(0);
        assertEquals("Resolution", first.getText().toString());

        first.performClick();
        AppHost.idle();
        ((View) find(activity.sheetDialog.getWindow().getDecorView(), "4K").getParent().getParent()).performClick(); // the 4K tile row
        AppHost.idle();
        // Applying a choice dismisses the sheet and clears sheetDialog.
        assertNull(activity.sheetDialog);
        // 4K must come out as a 2160-pixel-high recording resolution.
        assertEquals(2160, app.camera.settings.SettingsFactory.resolutionHeight((app.camera.model.Resolution) activity.getCameraState().recordingQuality.getValue()));

        first.performClick();
        AppHost.idle();
        // "All settings" in the same sheet opens the full settings on the video category.
        find(activity.sheetDialog.getWindow().getDecorView(), "All settings").performClick();
        AppHost.idle();
        assertTrue(activity.appSettings.isShowing());
        assertEquals(CaptureMode.VIDEO, activity.settingsPanel.category);

        activity.binding.optionsButton.performClick();
        assertEquals(View.GONE, activity.binding.optionsPanel.getVisibility());
        // The second tap hides the panel and sets the button's alpha back to exactly 1.
        assertEquals(1f, activity.binding.optionsButton.getAlpha(), 0f);
    }
}
