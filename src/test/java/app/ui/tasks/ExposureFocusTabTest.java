/*
 * Robolectric tests for the Exposure & Focus settings page, checking that its rows change the
 * camera controller and the capture request options. The row helper finds a settings row by its
 * "setting_row:" tag, and openTab launches the app and opens that page. The rows are clicked
 * through the button and switch finders shared from HudDetailLevelTest and HdmiOutputTest.
 * Face-based rows depend on the camera reporting face detection, so the first test sets that
 * characteristic on the shadow before opening the page.
 */
package app.ui.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.appcompat.app.AlertDialog;
import android.content.DialogInterface;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;

import androidx.appcompat.widget.SwitchCompat;
import androidx.camera.camera2.interop.Camera2CameraControl;
import androidx.camera.camera2.interop.Camera2CameraInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.camera.CameraController;
import app.billing.ProPurchaseTest;
import app.camera.model.AutoLockMode;
import app.camera.model.BoostLevel;
import app.camera.model.LightingCondition;
import app.camera.settings.CaptureMode;
import com.norberel.app.dev.AppHost;
import com.norberel.app.ui.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class ExposureFocusTabTest {
    /**
     * Returns the row whose tag is "setting_row:" plus the key, or null if the page has not built
     * it.
     */
    private static android.view.View row(MainActivity activity, String key) {
        return activity.settingsPanel.rowContainer.findViewWithTag("setting_row:" + key);
    }

    /**
     * Idling after opening the page lets the rows be built before a test looks them up.
     */
    private static MainActivity openTab() throws Exception {
        MainActivity activity = (MainActivity) AppHost.launch().get();
        MainActivity.openSettingsPage(activity, CaptureMode.EXPOSURE_FOCUS, null, null, 6);
        AppHost.idle();
        return activity;
    }

    @Test
    public void theTabOpensAndItsMeteringFaceExposureAndBoostRowsReachTheCamera() throws Exception {
        MainActivity activity = (MainActivity) AppHost.launch().get();
        CameraController controller = activity.getCameraState().controller;
        // A camera that detects faces (a device fact the host's camera lacks).
        shadowOf(Camera2CameraInfo.extractCameraCharacteristics(controller.camera.getCameraInfo())).set(CameraCharacteristics.STATISTICS_INFO_MAX_FACE_COUNT, 5);
        ProPurchaseTest.playConfirmsPro(activity.getCameraState().billingManager);   // Boost's scenes are Pro
        MainActivity.openSettingsPage(activity, CaptureMode.EXPOSURE_FOCUS, null, null, 6);
        AppHost.idle();

        // "AF only" on the tap metering row should turn into AutoLockMode.AF_ONLY on the
        // controller.
        HudDetailLevelTest.button(row(activity, "tap_metering"), "AF only").performClick();
        // Turning on face AE should show up in the request as the face-priority scene mode,
        // checked at the end.
        HdmiOutputTest.toggleOf(row(activity, "face_ae")).performClick();
        // The Indoor choice on the boost row should set both the boosted ISO mode and the indoor
        // lighting condition.
        HudDetailLevelTest.button(row(activity, "boost_8bit"), "Indoor").performClick();
        AppHost.idle();

        assertEquals(AutoLockMode.AF_ONLY, controller.tapMeteringMode);
        assertEquals(BoostLevel.BOOSTED, controller.isoMode);
        assertEquals(LightingCondition.INDOOR, controller.lightingCondition);
        // Face AE is read back from the Camera2 interop options as
        // CONTROL_SCENE_MODE_FACE_PRIORITY.
        assertEquals(Integer.valueOf(CaptureRequest.CONTROL_SCENE_MODE_FACE_PRIORITY), Camera2CameraControl.from(controller.camera.getCameraControl())
                .getCaptureRequestOptions().getCaptureRequestOption(CaptureRequest.CONTROL_SCENE_MODE));
    }

    @Test
    public void faceFocusAsksOnceBeforeItTurnsOn() throws Exception {
        MainActivity activity = openTab();
        CameraController controller = activity.getCameraState().controller;
        // Face focus starts on, so the first click turns it off and the second click tests turning
        // it back on.
        SwitchCompat faceFocus = HdmiOutputTest.toggleOf(row(activity, "subject_focus"));
        assertTrue(faceFocus.isChecked());

        // Turning it off asks for no confirmation: both face focus flags drop at once, and RAW
        // stays off.
        faceFocus.performClick();
        assertFalse(controller.subjectFocus || controller.videoFaceFocus);
        assertFalse(controller.rawEnabled);

        // Turning it on opens a warning, and the switch stays unchecked until the positive button
        // is pressed.
        faceFocus.performClick();
        AlertDialog warning = (AlertDialog) ShadowDialog.getLatestDialog();
        assertFalse(faceFocus.isChecked());
        warning.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle();

        assertTrue(faceFocus.isChecked());
        // Confirming sets both the photo and video face focus flags.
        assertTrue(controller.subjectFocus && controller.videoFaceFocus);
    }
}
