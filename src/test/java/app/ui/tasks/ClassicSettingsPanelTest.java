/*
 * Opens the classic settings panel from its settings row and checks that choosing an aspect ratio
 * there updates the view model and that the main looper then empties rather than reposting work
 * without end.
 */
package app.ui.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.camera.model.AspectRatio;
import com.norberel.app.ui.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class ClassicSettingsPanelTest {
    @Test
    public void withThePanelOpenAChoiceAppliesAndTheMainThreadRests() throws Exception {
        MainActivity activity = app.camera.PhotoPipelineShotsTest.launchInPhoto();
        HudDetailLevelTest.button(app.camera.CaptureFormatTest.settingsRow(activity, "classic_settings"), "Open").performClick();
        assertEquals(View.VISIBLE, activity.binding.panelView.getVisibility());

        HudDetailLevelTest.button(activity.optionRow("aspect"), "16:9").performClick();
        // The record pill's positioning (PillPositionRunnable) reposts itself until the panel sits under its text.
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // Runs one task at a time, capped at 2000, so a runnable that kept reposting itself ends
        // the loop with the looper still busy and fails the isIdle check instead of hanging the
        // test.
        for (int i = 0; i < 2000 && !main.isIdle(); i++) main.runOneTask();

        assertTrue(main.isIdle());
        assertEquals(AspectRatio.RATIO_16_9, activity.getCameraState().photoAspectRatio.getValue());
    }
}
