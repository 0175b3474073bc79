/*
 * Watches touches on views of the main activity or on a tap tracker, with mode choosing the
 * behaviour; every mode returns false, so the touch still reaches the view's own handling. Mode 0
 * saves both scroll offsets when a drag ends and schedules scrollSyncRunnable. Modes 1 and 2
 * cancel that pending runnable and snap to the nearest item on release. Any other mode feeds
 * releases into a TapGestureTracker.
 */
package app.ui.tasks;

import kotlin.jvm.internal.Intrinsics;
import android.view.MotionEvent;
import android.view.View;

import app.camera.ui.CameraBinding;
import com.norberel.app.gesture.TapGestureTracker;
import com.norberel.app.ui.MainActivity;
import com.norberel.app.ui.tasks.DelayedAction;

public final class TouchHandler implements View.OnTouchListener {
    public final int mode;
    /**
     * A MainActivity for modes 0 to 2 and a TapGestureTracker otherwise; the cast in onTouch fails
     * if the type does not match the mode.
     */
    public final Object target;

    public TouchHandler(int i, Object obj) {
        this.mode = i;
        this.target = obj;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        Object obj = this.target;
        int i2 = 1;
        switch (this.mode) {
            case 0:
                int i3 = MainActivity.DEFAULT_FLAG;
                MainActivity mainActivity = (MainActivity) obj;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                // Masked actions: 0 (down) and 2 (move) mark the activity dirty; 1 (up) and 3
                // (cancel) end the gesture.
                switch (motionEvent.getActionMasked()) {
                    case 0:
                        mainActivity.dirty = true;
                        break;
                    case 1:
                    case 3:
                        CameraBinding cameraBinding = mainActivity.binding;
                        if (cameraBinding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        // Both lists' current offsets are saved at release, whichever view was
                        // touched.
                        mainActivity.frameCount2 = cameraBinding.horizontalScrollView110.getScrollX();
                        CameraBinding cameraBinding2 = mainActivity.binding;
                        if (cameraBinding2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        mainActivity.gridMode = cameraBinding2.scrollView109.getScrollY();
                        // Removing before posting keeps only one pending scrollSyncRunnable, so
                        // repeated releases within 100 ms restart the delay instead of queuing
                        // several runs.
                        mainActivity.mainHandler.removeCallbacks(mainActivity.scrollSyncRunnable);
                        mainActivity.mainHandler.postDelayed(mainActivity.scrollSyncRunnable, 100L);
                        CameraBinding cameraBinding3 = mainActivity.binding;
                        if (cameraBinding3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        cameraBinding3.scrollView109.postDelayed(new DelayedAction(mainActivity, 10), 350L);
                        break;
                    case 2:
                        mainActivity.dirty = true;
                        break;
                }
                break;
            case 1:
                int i4 = MainActivity.DEFAULT_FLAG;
                MainActivity mainActivity2 = (MainActivity) obj;
                Intrinsics.checkNotNullParameter(mainActivity2, "this$0");
                // i2 starts at 1 and is cleared unless the action is up (1) or cancel (3); here
                // getAction is compared without masking, unlike mode 0.
                if (motionEvent.getAction() != 1 && motionEvent.getAction() != 3) {
                    i2 = 0;
                }
                if (i2 != 0) {
                    // Cancelling the delayed sync first stops it running after the snap started
                    // here.
                    mainActivity2.mainHandler.removeCallbacks(mainActivity2.scrollSyncRunnable);
                    mainActivity2.scrollToNearestItem();
                }
                break;
            case 2:
                int i5 = MainActivity.DEFAULT_FLAG;
                MainActivity mainActivity3 = (MainActivity) obj;
                Intrinsics.checkNotNullParameter(mainActivity3, "this$0");
                if (motionEvent.getAction() != 1 && motionEvent.getAction() != 3) {
                    i2 = 0;
                }
                if (i2 != 0) {
                    mainActivity3.mainHandler.removeCallbacks(mainActivity3.scrollSyncRunnable);
                    mainActivity3.scrollToNearestItem();
                }
                break;
            default:
                TapGestureTracker tapGestureTracker = (TapGestureTracker) obj;
                tapGestureTracker.getClass();
                if (motionEvent.getAction() == 1) {
                    // Example: a release 200 ms after the previous one keeps active true for
                    // onTapDetected; one 500 ms later, or with a clock that moved backwards,
                    // clears it first. active is set true again after every tap.
                    long elapsed = System.currentTimeMillis() - tapGestureTracker.lastTapTime;
                    // a tap more than 300 ms after the previous one starts a new sequence
                    if (elapsed < 0 || elapsed > 300L) {
                        tapGestureTracker.active = false;
                    }
                    tapGestureTracker.onTapDetected();
                    tapGestureTracker.active = true;
                    tapGestureTracker.lastTapTime = System.currentTimeMillis();
                }
                break;
        }
        return false;
    }
}
