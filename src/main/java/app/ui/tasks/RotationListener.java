/*
 * Converts raw device orientation degrees into a quadrant index from 0 to 3, records it on the
 * activity and passes it to the activity's debounced setter.
 */
package app.ui.tasks;

import android.view.OrientationEventListener;

import com.norberel.app.ui.MainActivity;

public final class RotationListener extends OrientationEventListener {
    public final MainActivity activity;

    public RotationListener(MainActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public final void onOrientationChanged(int orientation) {
        // The timestamp is written before the unknown check, so readings of -1 still refresh it.
        this.activity.lastUpdateTime2 = System.currentTimeMillis();
        if (orientation == -1) {
            return;
        }
        // Map degrees to a rotation quadrant (0..3)
        if (orientation >= 315 || orientation < 45) {
            orientation = 0;
        } else if (orientation < 135) {
            orientation = 3;
        } else if (orientation < 225) {
            orientation = 2;
        } else {
            orientation = 1;
        }

        this.activity.deviceRotation = orientation;
        MainActivity.debounceSetValue(this.activity, orientation);
    }
}
