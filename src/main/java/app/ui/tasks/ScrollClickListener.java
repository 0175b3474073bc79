/*
 * Handles taps on items in the main activity's selector lists, with mode choosing the list. Mode 0
 * selects camera item index through the controller. Modes 1 and 2 scroll a vertical or a
 * horizontal scroll view so the tapped child is centred, then schedule a delayed follow-up on that
 * view. index is fixed when the listener is created and names the tapped item's position.
 */
package app.ui.tasks;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;

import app.camera.ui.CameraBinding;
import com.norberel.app.ui.MainActivity;
import com.norberel.app.ui.tasks.DelayedAction;

public final class ScrollClickListener implements View.OnClickListener {
    /**
     * 0 selects a camera item, 1 scrolls the vertical list, and any other value scrolls the
     * horizontal list.
     */
    public final int mode;
    public final MainActivity activity;
    /**
     * Position of the tapped child in its container; in mode 0 it is also the item index passed to
     * selectItem.
     */
    public final int index;

    public ScrollClickListener(MainActivity mainActivity, int i, int i2) {
        this.mode = i2;
        this.activity = mainActivity;
        this.index = i;
    }

    @Override
    public final void onClick(View view) {
        int childCount;
        int top;
        int i = this.index;
        MainActivity mainActivity = this.activity;
        switch (this.mode) {
            case 0:
                int i2 = MainActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                // Taps are ignored while the controller's busyFlow is true, so a second selection
                // cannot start while it is busy; the selector is redrawn only after a selection is
                // made.
                if (!((Boolean) mainActivity.getCameraState().controller.busyFlow.getValue()).booleanValue()) {
                    mainActivity.getCameraState().controller.selectItem(i, mainActivity, mainActivity.getPreviewView());
                    mainActivity.updateCameraSelector();
                }
                break;
            case 1:
                int i3 = MainActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                // Marks the activity dirty before scrolling; TouchHandler sets the same flag when
                // the user presses or drags.
                mainActivity.dirty = true;
                CameraBinding cameraBinding = mainActivity.binding;
                if (cameraBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                View childAt = cameraBinding.linearLayout105.getChildAt(i);
                // A missing child, or one with zero height, has not been measured, so its position
                // cannot be used and the fallback estimate is taken.
                if (childAt != null && childAt.getHeight() > 0) {
                    // Example: a child at top 400 with height 100 in a 300-high scroll view gives
                    // 400 + 50 - 150 = 300.
                    int top2 = childAt.getTop();
                    int height2 = childAt.getHeight() / 2;
                    CameraBinding cameraBinding2 = mainActivity.binding;
                    if (cameraBinding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // centre the tapped child vertically in the scroll view
                    childCount = (top2 + height2) - (cameraBinding2.scrollView109.getHeight() / 2);
                } else {
                    // Fallback estimate using frameCount as a per-item step, so item 3 with
                    // frameCount 120 scrolls to 360.
                    childCount = mainActivity.frameCount * i;
                }
                CameraBinding cameraBinding3 = mainActivity.binding;
                if (cameraBinding3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                cameraBinding3.scrollView109.smoothScrollTo(0, childCount);
                CameraBinding cameraBinding4 = mainActivity.binding;
                if (cameraBinding4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // DelayedAction runs 350 ms later on the scroll view's queue, after the smooth
                // scroll has been started.
                cameraBinding4.scrollView109.postDelayed(new DelayedAction(mainActivity, 21), 350L);
                break;
            default:
                int i4 = MainActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                mainActivity.dirty = true;
                CameraBinding cameraBinding5 = mainActivity.binding;
                if (cameraBinding5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // Same steps as mode 1 but along the x axis of the horizontal list, using left
                // edges and widths, dropCount as the fallback step, and a different DelayedAction
                // code.
                View childAt2 = cameraBinding5.linearLayout106.getChildAt(i);
                if (childAt2 != null && childAt2.getWidth() > 0) {
                    int left = childAt2.getLeft();
                    int width = childAt2.getWidth() / 2;
                    CameraBinding cameraBinding6 = mainActivity.binding;
                    if (cameraBinding6 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // centre the tapped child horizontally in the scroll view
                    top = (left + width) - (cameraBinding6.horizontalScrollView110.getWidth() / 2);
                } else {
                    // Example: item 2 with dropCount 90 scrolls to x = 180 when the child is not
                    // yet measured.
                    top = mainActivity.dropCount * i;
                }
                CameraBinding cameraBinding7 = mainActivity.binding;
                if (cameraBinding7 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                cameraBinding7.horizontalScrollView110.smoothScrollTo(top, 0);
                CameraBinding cameraBinding8 = mainActivity.binding;
                if (cameraBinding8 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                cameraBinding8.horizontalScrollView110.postDelayed(new DelayedAction(mainActivity, 17), 350L);
                break;
        }
    }
}
