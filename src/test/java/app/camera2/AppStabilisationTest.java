/*
 * Adds a gyroscope to the sensor manager, launches in video with the camera2_engine and
 * app_stabilisation experiments on, and switches stabilisation through the on-screen menu.
 * Choosing App must make the engine create a GyroStabilizer, set config.appStab and register the
 * stabiliser as a gyro listener. Choosing Auto must clear the stabiliser and the flag and
 * unregister the old instance. Each check waits with Camera2EngineRecordingTest.waitFor, which
 * idles the main looper and sleeps between tries until the engine's threads have acted.
 */
package app.camera2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.TextView;

import static app.camera2.Camera2EngineRecordingTest.waitFor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;

import app.camera.model.CaptureMode2;
import com.norberel.app.dev.AppHost;
import com.norberel.app.ui.MainActivity;
import viewmodel.CameraViewModel;

@RunWith(RobolectricTestRunner.class)
public class AppStabilisationTest {
    /** The stabilisation menu's option labelled label, after opening the menu from its pill. */
    private static View stabOption(MainActivity activity, String label) {
        // The pill is clicked only when the menu isn't visible, so a second call finds the menu
        // open and doesn't click the pill again.
        if (activity.binding.menuStabContainer.getVisibility() != View.VISIBLE) activity.binding.pillStab.performClick();
        // Compares each child's text with label by content; every child is cast to TextView, so
        // the menu must hold only text views.
        for (int i = 0; i < activity.binding.menuStabContainer.getChildCount(); i++)
            if (label.contentEquals(((TextView) activity.binding.menuStabContainer.getChildAt(i)).getText()))
                return activity.binding.menuStabContainer.getChildAt(i);
        throw new AssertionError("no " + label + " in the stabilisation menu");
    }

    /** With its switches and the engine on, App from the stabilisation menu runs the gyro stabiliser on the engine; Auto stops it. */
    @Test
    public void appFromTheMenuRunsTheGyroStabiliserOnTheEngine() throws Exception {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // The gyroscope is added before launch; hasListener below checks registration against this
        // very sensor.
        Sensor gyro = ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE);
        shadowOf(sensors).addSensor(gyro);
        MainActivity activity = (MainActivity) AppHost.launch().get();
        CameraViewModel vm = activity.getCameraState();
        vm.setCaptureMode(CaptureMode2.VIDEO);
        app.camera.CaptureFormatTest.experimental(activity, "camera2_engine", "app_stabilisation");
        Camera2Engine engine = vm.controller.camera2Engine;
        // A non-null captureSession shows the engine has opened the camera; no stabiliser exists
        // before App is chosen.
        waitFor(() -> engine.captureSession != null);
        assertNull(engine.gyroStabiliser);

        stabOption(activity, "App").performClick();
        waitFor(() -> engine.gyroStabiliser != null);
        assertTrue(engine.config.appStab);
        assertTrue(shadowOf(sensors).hasListener(engine.gyroStabiliser, gyro));
        waitFor(() -> "App".contentEquals(activity.binding.tvStabilizationValue.getText()));   // the label follows on the main thread

        // The instance is kept because Auto nulls the engine's field, and unregistration has to be
        // checked on the old object.
        GyroStabilizer stabiliser = engine.gyroStabiliser;
        stabOption(activity, "Auto").performClick();
        waitFor(() -> engine.gyroStabiliser == null);
        assertFalse(engine.config.appStab);
        assertFalse(shadowOf(sensors).hasListener(stabiliser, gyro));
    }
}
