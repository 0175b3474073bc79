package app.ui.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.camera.model.CaptureMode2;
import com.norberel.app.dev.AppHost;
import com.norberel.app.ui.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class StartModeTest {
    @Test
    public void startStatePhotoOpensTheNextLaunchInPhotoWhateverWasLastUsed() throws Exception {
        ActivityController<Activity> first = AppHost.launch();
        MainActivity activity = (MainActivity) first.get();
        activity.getCameraState().setCaptureMode(CaptureMode2.VIDEO);

        activity.binding.btnStartModePhoto.performClick();
        AppHost.idle();
        first.pause().stop().destroy();

        MainActivity next = (MainActivity) AppHost.launch().get();
        assertEquals(CaptureMode2.PHOTO, next.getCameraState().captureMode.getValue());
        assertEquals(CaptureMode2.PHOTO, next.getCameraState().controller.captureMode);
        assertTrue(next.binding.btnStartModePhoto.isSelected());
    }
}
