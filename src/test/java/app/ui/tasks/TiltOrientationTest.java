/*
 * Checks that a gravity reading along the device's x axis turns the on-screen controls a quarter
 * turn. A gravity sensor is added to the sensor manager before launch so the activity has one to
 * listen to. The reading is then sent to every listener. The activity's orientation is compared
 * with what its own computeRotationSegment makes of the same x and y values.
 */
package app.ui.tasks;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import com.norberel.app.dev.AppHost;
import com.norberel.app.ui.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class TiltOrientationTest {
    @Test
    public void turningThePhoneSidewaysTurnsTheControls() throws Exception {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor gravity = ShadowSensor.newInstance(Sensor.TYPE_GRAVITY);
        // Added before launch: a sensor added later would not be among those the activity finds at
        // start.
        shadowOf(sensors).addSensor(gravity);
        MainActivity activity = (MainActivity) AppHost.launch().get();
        Thread.sleep(5);

        // Gravity along +x: the phone lies on its left edge.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(gravity).setValues(new float[] {9.8f, 0f, 0f}).build());
        AppHost.idle();

        // The expected segment comes from the activity's own mapping, so the test fixes only that
        // the listener applies it.
        assertEquals(MainActivity.computeRotationSegment(activity, 9.8f, 0f).intValue(), activity.orientation);
        // Only the magnitude modulo 180 is checked, so +90, -90 and 270 degrees all pass: abs(-90)
        // % 180 = 90 and 270 % 180 = 90.
        assertEquals(90f, Math.abs(activity.getRotationDegrees(activity.orientation)) % 180f, 0.01f);
    }
}
