/*
 * Runnable for scroll work on the activity's binding, picked by kind. Kind 0 jumps
 * horizontalScrollView123 to the portrait HUD offset. Kind 1 samples a scroll position every 100
 * ms until it stops changing and then snaps to the nearest item. Every other kind fades
 * horizontalScrollView123 to full opacity over 150 ms. Each branch throws if binding is still
 * null.
 */
package app.ui.tasks;

import android.view.View;

import app.camera.ui.CameraBinding;
import com.norberel.app.ui.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ScrollSyncRunnable implements Runnable {
    public final int kind;
    public final MainActivity activity;

    /**
     * The view argument is accepted but not stored.
     */
    public ScrollSyncRunnable(int i, View view, MainActivity mainActivity) {
        this.kind = i;
        this.activity = mainActivity;
    }

    /**
     * Shortcut constructor for the polling kind 1.
     */
    public ScrollSyncRunnable(MainActivity mainActivity) {
        this.kind = 1;
        this.activity = mainActivity;
    }

    @Override
    public final void run() {
        int i = this.kind;
        MainActivity mainActivity = this.activity;
        switch (i) {
            case 0:
                CameraBinding cameraBinding = mainActivity.binding;
                if (cameraBinding == null) {
                    // Throws UninitializedPropertyAccessException when binding is null; the throw
                    // null after it is never reached.
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                cameraBinding.horizontalScrollView123.scrollTo(mainActivity.getPortraitHudOffset(mainActivity.orientation), 0);
                return;
            // Orientation 1 is Configuration.ORIENTATION_PORTRAIT. Portrait polls
            // horizontalScrollView110's scrollX, and any other orientation polls scrollView109's
            // scrollY.
            case 1:
                // keep polling until the scroll position settles, then snap
                if (mainActivity.getResources().getConfiguration().orientation == 1) {
                    CameraBinding cameraBinding2 = mainActivity.binding;
                    if (cameraBinding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // Settled means the same value as the sample saved on the previous pass.
                    // Example: scrollX 300 saved, then 300 again 100 ms later, so it snaps.
                    if (cameraBinding2.horizontalScrollView110.getScrollX() == mainActivity.frameCount2) {
                        mainActivity.scrollToNearestItem();
                        return;
                    }
                    CameraBinding cameraBinding3 = mainActivity.binding;
                    if (cameraBinding3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // Saves the current sample in frameCount2 and reposts this same runnable. The
                    // loop ends only when two samples 100 ms apart match. The first pass compares
                    // against whatever value was saved before.
                    mainActivity.frameCount2 = cameraBinding3.horizontalScrollView110.getScrollX();
                    mainActivity.mainHandler.postDelayed(this, 100L);
                    return;
                }
                CameraBinding cameraBinding4 = mainActivity.binding;
                if (cameraBinding4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // Non-portrait path: the same settle test, with gridMode holding the previous
                // scrollY sample.
                if (cameraBinding4.scrollView109.getScrollY() == mainActivity.gridMode) {
                    mainActivity.scrollToNearestItem();
                    return;
                }
                CameraBinding cameraBinding5 = mainActivity.binding;
                if (cameraBinding5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                mainActivity.gridMode = cameraBinding5.scrollView109.getScrollY();
                // Reposts through mainHandler, so polling continues on that handler's thread until
                // scrollY repeats.
                mainActivity.mainHandler.postDelayed(this, 100L);
                return;
            case 2:
                CameraBinding cameraBinding6 = mainActivity.binding;
                if (cameraBinding6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // Cases 2, 3, 4 and default all run this identical 150 ms fade to alpha 1.
                cameraBinding6.horizontalScrollView123.animate().alpha(1.0f).setDuration(150L).start();
                return;
            case 3:
                CameraBinding cameraBinding7 = mainActivity.binding;
                if (cameraBinding7 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                cameraBinding7.horizontalScrollView123.animate().alpha(1.0f).setDuration(150L).start();
                return;
            case 4:
                CameraBinding cameraBinding8 = mainActivity.binding;
                if (cameraBinding8 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                cameraBinding8.horizontalScrollView123.animate().alpha(1.0f).setDuration(150L).start();
                return;
            default:
                CameraBinding cameraBinding9 = mainActivity.binding;
                if (cameraBinding9 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                cameraBinding9.horizontalScrollView123.animate().alpha(1.0f).setDuration(150L).start();
                return;
        }
    }
}
