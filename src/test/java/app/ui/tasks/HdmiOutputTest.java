/*
 * Robolectric tests for clean HDMI output. The preview should appear on an added display, a second
 * camera Preview should be bound for it, and a status line should name the display. Turning the
 * output off undoes all three. toggleOf finds the SwitchCompat inside a settings row and is shared
 * with other tests. CaptureFormatTest.experimental is called before the experimental page opens,
 * since the hdmi_output row lives there. The second test checks that a destroyed activity no
 * longer reacts to displays being added.
 */
package app.ui.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SwitchCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDisplayManager;

import app.camera.settings.CaptureMode;
import com.norberel.app.dev.AppHost;
import com.norberel.app.ui.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class HdmiOutputTest {
    /**
     * Depth-first, parent before children: it returns v itself if it is a switch, otherwise the
     * first switch found among its children in order, or null if there is none.
     */
    public static SwitchCompat toggleOf(View v) {
        if (v instanceof SwitchCompat) return (SwitchCompat) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                SwitchCompat s = toggleOf(((ViewGroup) v).getChildAt(i));
                if (s != null) return s;
            }
        return null;
    }

    @Test
    public void hdmiCleanOutputShowsThePreviewOnAnAddedDisplayAndOffRemovesIt() throws Exception {
        MainActivity activity = (MainActivity) AppHost.launch().get();
        app.camera.CaptureFormatTest.experimental(activity);
        MainActivity.openSettingsPage(activity, CaptureMode.EXPERIMENTAL, null, "hdmi_output", 6);
        AppHost.idle();
        SwitchCompat hdmi = toggleOf(activity.settingsPanel.rowContainer.findViewWithTag("setting_row:hdmi_output"));

        hdmi.performClick();
        // The display is added after the switch is on, so the activity must pick up displays that
        // arrive later, not only ones present at the time.
        int id = ShadowDisplayManager.addDisplay("w1920dp-h1080dp");
        AppHost.idle();

        assertTrue(activity.cameraSession.isShowing());
        assertEquals(id, activity.cameraSession.getDisplay().getDisplayId());
        assertTrue(activity.cameraSession.previewView.isAttachedToWindow());
        // The camera binds a second Preview for the display's view, and the status line names the display.
        app.camera.CameraController controller = activity.getCameraState().controller;
        // Both a bound hdmiPreview and a resolution show that the second Preview was attached to
        // the camera.
        assertTrue(controller.cameraProvider.isBound(controller.hdmiPreview));
        assertNotNull(controller.hdmiPreview.getResolutionInfo());
        assertTrue(activity.hdmiStatusText.isShown());
        assertEquals("HDMI: " + activity.cameraSession.getDisplay().getName(), activity.hdmiStatusText.getText().toString());

        // The switch is looked up again, so the check does not rely on the earlier reference still
        // being the one in the row.
        hdmi = toggleOf(activity.settingsPanel.rowContainer.findViewWithTag("setting_row:hdmi_output"));
        hdmi.performClick();
        AppHost.idle();
        // Turning it off clears the session and the controller's second Preview, and hides the
        // status line.
        assertNull(activity.cameraSession);
        assertNull(controller.hdmiPreview);
        assertFalse(activity.hdmiStatusText.isShown());
    }

    @Test
    public void aClosedScreenNoLongerTakesUpAddedDisplays() throws Exception {
        org.robolectric.android.controller.ActivityController<android.app.Activity> screen = AppHost.launch();
        MainActivity activity = (MainActivity) screen.get();

        // The activity goes through pause, stop and destroy before a display is added, so only a
        // listener still registered could set defaultDisplay.
        screen.pause().stop().destroy();
        ShadowDisplayManager.addDisplay("w1920dp-h1080dp");
        AppHost.idle();

        assertNull(activity.defaultDisplay);
    }
}
