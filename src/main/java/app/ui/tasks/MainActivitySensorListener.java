/*
 * Turns gravity readings into a display rotation for MainActivity, in one of two behaviours picked
 * by $case. Case 0 tracks continuously. It drops events until more than minIntervalMs has passed
 * since the last update, or since resume if no update exists, then passes the rotation segment to
 * debounceSetValue. The other behaviour is one-shot. It acts only while the activity's engineState
 * is this listener, and calls unregisterOrientationListener on the first usable reading. It then
 * stores the rotation and applies it either at once or after the root view's next layout.
 */
package app.ui.tasks;

import kotlin.jvm.internal.Intrinsics;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.view.View;

import com.norberel.app.ui.MainActivity;

import app.camera.ui.CameraBinding;

import androidx.core.view.ViewCompat;

import java.util.WeakHashMap;

public final class MainActivitySensorListener implements SensorEventListener {
    /**
     * 0 selects the interval-gated tracking behaviour; any other value selects the one-shot
     * behaviour.
     */
    public final int $case;
    public final MainActivity activity;

    public MainActivitySensorListener(MainActivity mainActivity, int i) {
        $case = i;
        activity = mainActivity;
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int i) {
        // Both accuracy handlers are empty, so accuracy changes have no effect in either
        // behaviour.
        switch ($case) {
            case 0:
                onTrackingAccuracyChanged(sensor, i);
                return;
            default:
                onOneShotAccuracyChanged(sensor, i);
                return;
        }
    }

    @Override
    public final void onSensorChanged(SensorEvent sensorEvent) {
        Integer rotationSegmentFromGravity;
        int i = $case;
        MainActivity mainActivity = activity;
        switch (i) {
            case 0:
                Intrinsics.checkNotNullParameter(sensorEvent, "event");
                long j = mainActivity.lastUpdateTime;
                long currentTimeMillis = System.currentTimeMillis();
                // If no update time is recorded, the resume time is used instead. For example,
                // with a resume time of 1000, a current time of 1500 and minIntervalMs 300, the
                // gap of 500 passes. If both times are 0, the event is dropped.
                if (j == 0) {
                    j = mainActivity.lastResumeTime;
                }
                // Only the first two values of the event feed computeRotationSegment; a null
                // segment means nothing is applied.
                if (j != 0 && currentTimeMillis - j > mainActivity.minIntervalMs && (rotationSegmentFromGravity = MainActivity.computeRotationSegment(mainActivity, sensorEvent.values[0], sensorEvent.values[1])) != null) {
                    // displayRotation is assigned first, and the same value is then passed to
                    // debounceSetValue.
                    MainActivity.debounceSetValue(mainActivity, mainActivity.displayRotation = rotationSegmentFromGravity);
                }
                return;
            default:
                Intrinsics.checkNotNullParameter(sensorEvent, "event");
                // Events reaching a listener that is not the activity's current engineState are
                // ignored.
                if (mainActivity.engineState == this) {
                    // A paused activity stops listening instead of applying a rotation.
                    if (mainActivity.isPaused) {
                        mainActivity.unregisterOrientationListener();
                        return;
                    }
                    Integer rotationSegmentFromGravity2 = MainActivity.computeRotationSegment(mainActivity, sensorEvent.values[0], sensorEvent.values[1]);
                    if (rotationSegmentFromGravity2 != null) {
                        rotationSegmentFromGravity2.intValue();
                        // Listening stops as soon as a segment is found, before any view is
                        // touched.
                        mainActivity.unregisterOrientationListener();
                        mainActivity.displayRotation = rotationSegmentFromGravity2.intValue();
                        CameraBinding cameraBinding = mainActivity.binding;
                        if (cameraBinding != null) {
                            View constraintLayout1 = cameraBinding.constraintLayout1;
                            Intrinsics.checkNotNullExpressionValue(constraintLayout1, "getRoot(...)");
                            // Apply right away once laid out, otherwise wait for the next layout pass
                            if (ViewCompat.isLaidOut(constraintLayout1) && !constraintLayout1.isLayoutRequested()) {
                                // The rotation is stored even while paused, but it is pushed to
                                // debounceSetValue only while the activity is running.
                                if (!mainActivity.isPaused) {
                                    MainActivity.debounceSetValue(mainActivity, mainActivity.displayRotation);
                                    return;
                                }
                                return;
                            }
                            // Otherwise a LayoutChangeListener with case 0 is registered on the
                            // root view; displayRotation is already stored at this point.
                            constraintLayout1.addOnLayoutChangeListener(new LayoutChangeListener(mainActivity, 0));
                            return;
                        }
                        // Reached when binding has not been set yet; it throws instead of
                        // returning.
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    return;
                }
                return;
        }
    }

    private final void onOneShotAccuracyChanged(Sensor sensor, int i) {
    }

    private final void onTrackingAccuracyChanged(Sensor sensor, int i) {
    }
}
