/*
 * Drives the main screen's capture-mode controls and checks both what the screen shows and which
 * CameraX use cases the controller binds. The first test switches to photo and back to video
 * through two image buttons. The second uses the mode row's photo and video buttons. The third
 * sets the start-mode preference while in video, destroys the activity and checks that a fresh
 * launch opens in photo in both the view-model and the controller.
 */
package app.ui.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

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
    public void theModeButtonsSwitchTheScreenAndTheBoundCamera() throws Exception {
        MainActivity activity = (MainActivity) AppHost.launch().get();
        // Held once so the same controller can be checked after each switch to see whether image
        // capture is bound.
        app.camera.CameraController controller = activity.getCameraState().controller;

        activity.binding.imageButton55.performClick();
        AppHost.idle();

        // In photo, the format button reads "UHDR", the photo button is at full opacity and
        // linearLayout131 is gone.
        assertEquals(CaptureMode2.PHOTO, activity.getCameraState().captureMode.getValue());
        assertEquals("UHDR", activity.binding.button19.getText().toString());
        assertEquals(1.0f, activity.binding.imageButton55.getAlpha(), 0f);
        assertEquals(View.GONE, activity.binding.linearLayout131.getVisibility());
        // Photo mode binds the image capture use case to the camera provider.
        assertTrue(controller.cameraProvider.isBound(controller.imageCapture));

        activity.binding.imageButton98.performClick();
        AppHost.idle();

        // Back in video, the format button reads "HLG", the photo button dims to half opacity and
        // image capture is unbound.
        assertEquals("HLG", activity.binding.button19.getText().toString());
        assertEquals(0.5f, activity.binding.imageButton55.getAlpha(), 0f);
        assertFalse(controller.cameraProvider.isBound(controller.imageCapture));
    }

    @Test
    public void thePhotoAndVideoButtonsOfTheModeRowSwitchModes() throws Exception {
        MainActivity activity = (MainActivity) AppHost.launch().get();

        activity.binding.photoModeButton.performClick();
        // No idle between the click and the check, so the mode row must set the view-model's
        // capture mode at once.
        assertEquals(CaptureMode2.PHOTO, activity.getCameraState().captureMode.getValue());
        activity.binding.videoModeButton.performClick();
        assertEquals(CaptureMode2.VIDEO, activity.getCameraState().captureMode.getValue());
    }

    @Test
    public void startStatePhotoOpensTheNextLaunchInPhotoWhateverWasLastUsed() throws Exception {
        ActivityController<Activity> first = AppHost.launch();
        MainActivity activity = (MainActivity) first.get();
        activity.getCameraState().setCaptureMode(CaptureMode2.VIDEO);

        // The start-mode choice is made while video is current, so a photo start on the next
        // launch can only come from this preference.
        activity.binding.btnStartModePhoto.performClick();
        AppHost.idle();
        // Takes the first activity through to destroy so the next launch builds a new activity.
        first.pause().stop().destroy();

        MainActivity next = (MainActivity) AppHost.launch().get();
        assertEquals(CaptureMode2.PHOTO, next.getCameraState().captureMode.getValue());
        // The view-model and the controller must both be in photo, and the photo start button must
        // show as selected.
        assertEquals(CaptureMode2.PHOTO, next.getCameraState().controller.captureMode);
        assertTrue(next.binding.btnStartModePhoto.isSelected());
    }
}
