package app.ui.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.camera.model.CaptureMode2;
import app.camera.settings.CaptureMode;
import com.norberel.app.dev.AppHost;
import com.norberel.app.ui.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class OptionsPanelTest {
    @Test
    public void theOptionsButtonListsTheModesSettingsWhichOpenTheirSheetAndASecondTapHidesThem() throws Exception {
        MainActivity activity = (MainActivity) AppHost.launch().get();
        assertEquals(CaptureMode2.VIDEO, activity.getCameraState().captureMode.getValue());

        activity.binding.optionsButton.performClick();
        AppHost.idle();
        assertEquals(View.VISIBLE, activity.binding.optionsPanel.getVisibility());
        Button first = (Button) activity.binding.optionsPanel.getChildAt(0);
        assertEquals("Resolution", first.getText().toString());

        first.performClick();
        AppHost.idle();
        assertTrue(activity.appSettings.isShowing());
        assertEquals(CaptureMode.VIDEO, activity.settingsPanel.category);

        activity.binding.optionsButton.performClick();
        assertEquals(View.GONE, activity.binding.optionsPanel.getVisibility());
        assertEquals(1f, activity.binding.optionsButton.getAlpha(), 0f);
    }
}
