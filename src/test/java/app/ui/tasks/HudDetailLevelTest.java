/*
 * Robolectric test for the HUD detail level setting, plus the view-finding helpers that other
 * tests use. button and find walk a view tree to reach a control by its label. choose opens the
 * interface page at the ui_detail row and clicks a label there. The test checks the HUD views'
 * visibility, the stored preference and the view model after Basic and after Detailed.
 */
package app.ui.tasks;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.camera.model.DetailLevel;
import app.camera.settings.CaptureMode;
import com.norberel.app.dev.AppHost;
import com.norberel.app.ui.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class HudDetailLevelTest {
    /**
     * Matches only Buttons whose text equals the label exactly, case included. If none matches,
     * this returns null, and clicking on it throws.
     */
    public static Button button(View v, String text) {
        return (Button) find(v, b -> b instanceof Button && text.contentEquals(((Button) b).getText()));
    }

    /** The first view in v's tree that matches. */
    public static View find(View v, java.util.function.Predicate<View> match) {
        if (match.test(v)) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), match);
                if (found != null) return found;
            }
        return null;
    }

    private static void choose(MainActivity activity, String label) {
        MainActivity.openSettingsPage(activity, CaptureMode.INTERFACE_APP, null, "ui_detail", 6);
        AppHost.idle();
        // Idling before the lookup lets the page build the ui_detail row, and idling after lets
        // the choice reach the HUD.
        button(activity.settingsPanel.rowContainer.findViewWithTag("setting_row:ui_detail"), label).performClick();
        AppHost.idle();
    }

    @Test
    public void theDetailLevelRowHidesOrExtendsTheHud() throws Exception {
        MainActivity activity = (MainActivity) AppHost.launch().get();
        assertEquals(View.VISIBLE, activity.binding.hudPrimaryText.getVisibility());

        choose(activity, "Basic");
        assertEquals(View.GONE, activity.binding.hudPrimaryText.getVisibility());
        assertEquals(View.GONE, activity.binding.hudSecondaryText.getVisibility());
        // The level is stored under "ui_detail_level" by its enum name.
        assertEquals("BASIC", activity.getCameraState().prefs.getString("ui_detail_level", null));
        // The view model's status text must be what the bound status view shows after switching to
        // Basic.
        assertEquals("the status line drops the storage estimate", activity.getCameraState().statusText.getValue(), activity.binding.statusText.getText().toString());

        choose(activity, "Detailed");
        assertEquals(DetailLevel.DETAILED, activity.getCameraState().detailLevel.getValue());
        assertEquals(View.VISIBLE, activity.binding.hudPrimaryText.getVisibility());
        // Detailed must bring back the primary HUD text hidden by Basic and keep the overlay
        // visible.
        assertEquals(View.VISIBLE, activity.binding.hudOverlay.getVisibility());
    }
}
