/*
 * Robolectric test for the rear display toggle on a host without a rear display. The toggle should
 * stay hidden, a direct click should explain that the feature is not available, and no controller
 * should be created.
 */
package app.ui.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.norberel.app.dev.AppHost;
import com.norberel.app.ui.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class RearDisplayTest {
    /** The host's WindowManager extensions report no rear display: the toggle stays hidden and a tap says so. */
    @Test
    public void withoutARearDisplayTheToggleIsHiddenAndATapSaysItIsNotAvailable() throws Exception {
        MainActivity activity = (MainActivity) AppHost.launch().get();

        assertEquals(View.GONE, activity.binding.btnRearDisplayToggle.getVisibility());
        // performClick runs the listener even on a GONE view, so the not-available path can be
        // checked directly.
        activity.binding.btnRearDisplayToggle.performClick();

        assertEquals("Rear display not available", ShadowToast.getTextOfLatestToast());
        // No rear display controller is created when the feature is missing.
        assertNull(activity.cameraController4);
    }
}
