/*
 * Checks the stabilisation menu when optical stabilisation is chosen. The host's cameras list no
 * optical stabilisation, so the choice is kept as the user's while the controller runs with none.
 * The label then reports the mode the camera actually runs, not the one chosen.
 */
package app.ui.tasks;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.camera.model.CameraMode;
import com.norberel.app.dev.AppHost;
import com.norberel.app.ui.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class StabilisationChoiceTest {
    @Test
    public void opticalStabilisationFallsBackToNoneOnACameraWithoutIt() throws Exception {
        MainActivity activity = (MainActivity) AppHost.launch().get();

        // The pill opens the menu, then the entry is picked by its label through
        // HudDetailLevelTest's helper.
        activity.binding.pillStab.performClick();
        HudDetailLevelTest.button(activity.binding.menuStabContainer, CameraMode.OIS_ONLY.label).performClick();
        AppHost.idle();

        // The chosen mode and the run mode are held apart: the first lives in the view-model, the
        // second in the controller.
        assertEquals(CameraMode.OIS_ONLY, activity.getCameraState().stabilisationMode.getValue());
        assertEquals(CameraMode.NONE, activity.getCameraState().controller.effectiveStabilisationMode);
        // The label shows what the camera runs, in the warning colour for the reason it is not what was chosen.
        assertEquals("Off", activity.binding.tvStabilizationValue.getText().toString());
        assertEquals(0xFFF59E0B, activity.binding.tvStabilizationValue.getCurrentTextColor());
    }
}
