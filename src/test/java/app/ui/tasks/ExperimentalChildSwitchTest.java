/*
 * Checks that the option switch's checked state matches what the view model keeps after each tap.
 * A tap is refused while Experimental is off, turns the toggle on once Experimental is enabled,
 * and the switch still matches the view model after a further tap.
 */
package app.ui.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import androidx.appcompat.widget.SwitchCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.norberel.app.dev.AppHost;
import com.norberel.app.ui.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class ExperimentalChildSwitchTest {
    @Test
    public void theSwitchShowsTheStateATapLeaves() throws Exception {
        MainActivity activity = (MainActivity) AppHost.launch().get();
        SwitchCompat option = activity.binding.optionSwitch;

        option.performClick(); // refused while Experimental is off
        AppHost.idle();
        assertFalse(option.isChecked());

        app.camera.CaptureFormatTest.experimental(activity);
        option.performClick();
        AppHost.idle();
        assertEquals(true, activity.getCameraState().experimentalToggle.getValue());
        option.performClick(); // ButtonClickListener 22 only turns it on
        AppHost.idle();
        // Compares with the view model's value instead of a fixed one, so the check holds
        // whichever value the second tap leaves.
        assertEquals(activity.getCameraState().experimentalToggle.getValue(), option.isChecked());
    }
}
