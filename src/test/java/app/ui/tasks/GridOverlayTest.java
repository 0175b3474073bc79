/*
 * Robolectric test that a grid-type button updates the view model's grid type, shows the overlay
 * and marks itself selected.
 */
package app.ui.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.camera.model.GridType;
import com.norberel.app.dev.AppHost;
import com.norberel.app.ui.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class GridOverlayTest {
    @Test
    public void theThirdsButtonShowsTheThirdsGrid() throws Exception {
        MainActivity activity = (MainActivity) AppHost.launch().get();
        // The buttons are laid out in enum order, so a button's child index equals its GridType
        // ordinal.
        Button thirds = (Button) activity.binding.layoutGridTypeButtons.getChildAt(GridType.THIRDS.ordinal());

        thirds.performClick();
        AppHost.idle();

        assertEquals(GridType.THIRDS, activity.getCameraState().gridType.getValue());
        assertEquals(View.VISIBLE, activity.binding.gridOverlay.getVisibility());
        assertTrue(thirds.isSelected());
    }
}
