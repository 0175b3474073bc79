/*
 * Robolectric test for the tip offered while a resampled colour profile runs. Choosing Minimal in
 * the tip should switch to the native profile and mark the tip handled. The resample flag is
 * forced on the view model by reflection, and the main looper is advanced past the poll interval
 * so the tip's state is recomputed. The same wait follows the Minimal click, before the hidden tip
 * is checked.
 */
package app.ui.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import app.camera.model.CameraProfile;
import com.norberel.app.dev.AppHost;
import com.norberel.app.ui.MainActivity;
import viewmodel.CameraViewModel;

@RunWith(RobolectricTestRunner.class)
public class NativeTipTest {
    @Test
    public void theTipShowsWhileAResampledProfileRunsAndMinimalSwitchesToNative() throws Exception {
        MainActivity activity = (MainActivity) AppHost.launch().get();
        CameraViewModel vm = activity.getCameraState();
        ReflectionHelpers.setField(vm, "exynosResampleEnabled", true); // a Samsung phone on an Exynos chip, where profiles run resampled
        // A custom profile together with resampling is the condition that shows the tip.
        vm.setCameraProfile(CameraProfile.CUSTOM);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)); // the tip is polled every 500 ms while resumed

        ViewGroup tip = activity.nativeTip;
        assertEquals(View.VISIBLE, tip.getVisibility());
        // Child 1 of the tip is the Minimal action, and its text is checked before it is clicked.
        View minimal = tip.getChildAt(1);
        assertEquals("Minimal", ((TextView) minimal).getText().toString());
        minimal.performClick();
        // Another 600 ms passes so a poll picks up the change before the tip's visibility is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

        assertEquals(View.GONE, tip.getVisibility());
        // The handled flag should be set so the tip stays dismissed.
        assertTrue(vm.nativeTipState.getValue().handled);
        assertEquals(CameraProfile.NATIVE, vm.colourProfile.getValue());
    }
}
