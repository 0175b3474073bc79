/*
 * Turns pinch gestures into camera zoom: each gesture's scale factor is multiplied by the
 * controller's current zoom ratio and the product goes to MainActivity.applyZoom.
 */
package app.ui.tasks;

import android.view.ScaleGestureDetector;

import kotlin.jvm.internal.Intrinsics;
import com.norberel.app.ui.MainActivity;

public final class PinchZoomListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    public final MainActivity activity;

    public PinchZoomListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final boolean onScale(ScaleGestureDetector scaleGestureDetector) {
        Intrinsics.checkNotNullParameter(scaleGestureDetector, "detector");
        // Example: a ratio of 2.0 and a factor of 1.1 request 2.2. Returning true tells the
        // detector the event was consumed, so the next factor is measured from this event.
        MainActivity.applyZoom(this.activity, scaleGestureDetector.getScaleFactor() * this.activity.getCameraState().cameraController.zoomRatio);
        return true;
    }
}
