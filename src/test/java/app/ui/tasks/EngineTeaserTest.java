/*
 * Checks that switching the camera2 engine on for the first time opens its OptionSheet. After that
 * sheet is dismissed, turning the engine off and on again leaves activeDialog null, so the sheet
 * appears only once.
 */
package app.ui.tasks;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.norberel.app.dev.AppHost;
import com.norberel.app.ui.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class EngineTeaserTest {
    @Test
    public void enablingTheEngineTheFirstTimeShowsItsSheetOnce() throws Exception {
        MainActivity activity = (MainActivity) AppHost.launch().get();
        // The launch sheet is dismissed first so that activeDialog can afterwards hold only the
        // engine's sheet.
        activity.activeDialog.dialog.dismiss(); // the what's-new sheet that opens with the camera
        AppHost.idle();

        app.camera.CaptureFormatTest.experimental(activity, "camera2_engine");

        OptionSheet sheet = activity.activeDialog;
        assertNotNull(sheet);
        assertTrue(sheet.dialog.isShowing());

        sheet.dialog.dismiss();
        AppHost.idle();
        app.camera.CaptureFormatTest.setSwitch(activity, "camera2_engine", false);
        app.camera.CaptureFormatTest.setSwitch(activity, "camera2_engine", true);

        assertNull(activity.activeDialog);
    }
}
