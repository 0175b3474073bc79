package app.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.widget.Button;

import androidx.camera.camera2.interop.Camera2CameraInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import com.norberel.app.dev.AppHost;
import com.norberel.app.ui.MainActivity;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LensSelectorTest {
    @Test
    public void theUltrawideButtonRebindsOnTheSecondBackCamera() throws Exception {
        AppHost.prepare();
        // CameraX keeps one camera list per process; a device lists its cameras before CameraX first reads them.
        androidx.camera.lifecycle.ProcessCameraProvider.getInstance(RuntimeEnvironment.getApplication()).get().shutdownAsync();
        AppHost.idle();
        // A second back camera as a device lists it: its own id, a shorter focal length (2.2 mm beside the main 4.3 mm).
        CameraCharacteristics ultrawide = ReflectionHelpers.callStaticMethod(AppHost.class, "camera",
                ClassParameter.from(int.class, CameraCharacteristics.LENS_FACING_BACK), ClassParameter.from(float.class, 2.2f));
        shadowOf((CameraManager) RuntimeEnvironment.getApplication().getSystemService(Context.CAMERA_SERVICE)).addCamera("2", ultrawide);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.idle();
        CameraController controller = activity.getCameraState().controller;
        Button first = (Button) activity.binding.layoutCameraSelector.getChildAt(0);
        assertEquals("0.5x", first.getText().toString());
        assertEquals("0", Camera2CameraInfo.from(controller.camera.getCameraInfo()).getCameraId());

        first.performClick();
        for (int i = 0; i < 5; i++) AppHost.idle();

        assertEquals("2", Camera2CameraInfo.from(controller.camera.getCameraInfo()).getCameraId());
        assertTrue(first.isSelected());

        // 1x goes back to the main camera.
        activity.binding.layoutCameraSelector.getChildAt(1).performClick();
        for (int i = 0; i < 5; i++) AppHost.idle();
        assertEquals("0", Camera2CameraInfo.from(controller.camera.getCameraInfo()).getCameraId());

        // Opening a camera makes it unavailable to others, and the camera list is rebuilt: the chosen lens stays.
        first.performClick();
        controller.availabilityCallback.onCameraUnavailable("2");
        assertEquals("2", controller.cameraId);
    }

    /** Lens Binding Mode: Direct pins the 0.5x lens of a logical back camera; Compat binds the logical camera and lets it zoom. */
    @Test
    public void lensBindingModeDecidesWhetherTheLensIsPinned() throws Exception {
        AppHost.prepare();
        androidx.camera.lifecycle.ProcessCameraProvider.getInstance(RuntimeEnvironment.getApplication()).get().shutdownAsync();
        AppHost.idle();
        // The back camera as a logical multi-camera with a 2.2 mm physical lens, "3".
        CameraManager cameras = (CameraManager) RuntimeEnvironment.getApplication().getSystemService(Context.CAMERA_SERVICE);
        shadowOf(cameras).addCamera("3", ReflectionHelpers.callStaticMethod(AppHost.class, "camera",
                ClassParameter.from(int.class, CameraCharacteristics.LENS_FACING_BACK), ClassParameter.from(float.class, 2.2f)));
        CameraCharacteristics back = cameras.getCameraCharacteristics("0");
        shadowOf(back).set(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES, new int[] {CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE,
                CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_LOGICAL_MULTI_CAMERA});
        shadowOf(back).set(ReflectionHelpers.getStaticField(CameraCharacteristics.class, "LOGICAL_MULTI_CAMERA_PHYSICAL_IDS"), "0\u00003\u0000".getBytes());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.idle();
        CameraController controller = activity.getCameraState().controller;
        activity.binding.layoutCameraSelector.getChildAt(0).performClick(); // the physical 0.5x lens
        MainActivity.openSettingsPage(activity, app.camera.settings.CaptureMode.DIAGNOSTICS, app.camera.settings.SettingLevel.ADVANCED, "lens_binding", 6);
        AppHost.idle();
        android.view.View row = activity.settingsPanel.rowContainer.findViewWithTag("setting_row:lens_binding");

        app.ui.tasks.HudDetailLevelTest.button(row, "Direct").performClick();
        for (int i = 0; i < 5; i++) AppHost.idle();
        assertEquals("3", controller.physicalCameraId);

        app.ui.tasks.HudDetailLevelTest.button(row, "Compat").performClick();
        for (int i = 0; i < 5; i++) AppHost.idle();
        assertEquals(null, controller.physicalCameraId);
        assertEquals("0", Camera2CameraInfo.from(controller.camera.getCameraInfo()).getCameraId());
    }

    @Test
    public void aCameraThatComesAfterTheStartJoinsTheLensRow() throws Exception {
        MainActivity activity = (MainActivity) AppHost.launch().get();
        CameraCharacteristics ultrawide = ReflectionHelpers.callStaticMethod(AppHost.class, "camera",
                ClassParameter.from(int.class, CameraCharacteristics.LENS_FACING_BACK), ClassParameter.from(float.class, 2.2f));
        shadowOf((CameraManager) RuntimeEnvironment.getApplication().getSystemService(Context.CAMERA_SERVICE)).addCamera("2", ultrawide);
        AppHost.idle();

        assertEquals("0.5x", ((Button) activity.binding.layoutCameraSelector.getChildAt(0)).getText().toString());
    }
}
