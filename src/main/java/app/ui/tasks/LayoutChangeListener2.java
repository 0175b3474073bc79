/*
 * Layout-change listener whose integer kind picks which MainActivity or carousel refresh to run.
 * Most kinds compare the new bounds against the old ones and act only when the relevant edges or
 * sizes moved, so relayouts with unchanged geometry do no work. Kinds 1, 2, 3 and 12 act on every
 * callback. Work for kinds 8 and 9 and for the carousel case is posted to a view's queue instead
 * of run inline, so it runs after the current layout callback returns.
 */
package app.ui.tasks;

import android.view.View;

import app.runnable.DispatchRunnable;
import com.google.android.material.carousel.CarouselLayoutManager;
import com.norberel.app.ui.MainActivity;
import com.norberel.app.ui.tasks.DelayedAction;

public final class LayoutChangeListener2 implements View.OnLayoutChangeListener {
    public final int kind;
    public final Object target;

    public LayoutChangeListener2(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.view.View.OnLayoutChangeListener
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        Object target = this.target;
        switch (this.kind) {
            case 0: {
                int flag = MainActivity.DEFAULT_FLAG;
                MainActivity activity = (MainActivity) target;
                // Any edge moving counts, so a shift with no size change still refreshes the
                // slider pill.
                if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
                    activity.updateSliderPreviewPill();
                }
                break;
            }
            case 1: {
                int flag = MainActivity.DEFAULT_FLAG;
                MainActivity activity = (MainActivity) target;
                activity.applyResponsiveLayout();
                View hudScrollViewLandscape = activity.hudScrollViewLandscape;
                // After relayout, FAB visibility is recomputed from the landscape scroll view's
                // current vertical offset.
                activity.updateLandscapeFabVisibility(hudScrollViewLandscape.getScrollY());
                break;
            }
            case 2: {
                int flag = MainActivity.DEFAULT_FLAG;
                MainActivity activity = (MainActivity) target;
                activity.applyResponsiveLayout();
                // This path passes the horizontal scroll offset of the HUD scroll view instead.
                activity.updateFabVisibility(activity.binding.hudScrollView.getScrollX());
                break;
            }
            case 3: {
                int flag = MainActivity.DEFAULT_FLAG;
                MainActivity activity = (MainActivity) target;
                activity.applyResponsiveLayout();
                break;
            }
            case 4: {
                int flag = MainActivity.DEFAULT_FLAG;
                MainActivity activity = (MainActivity) target;
                // Only width or height changes matter here. A view that moves from left 10, right
                // 110 to left 20, right 120 keeps width 100 and leaves the label alone.
                if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
                    activity.alignWbPresetLabel();
                }
                break;
            }
            case 5:
            case 6:
            case 7: {
                int flag = MainActivity.DEFAULT_FLAG;
                MainActivity activity = (MainActivity) target;
                // Only vertical edges are checked, so horizontal moves of these three views are
                // ignored.
                if (top != oldTop || bottom != oldBottom) {
                    activity.alignWbPresetLabel();
                }
                break;
            }
            case 8: {
                int flag = MainActivity.DEFAULT_FLAG;
                MainActivity activity = (MainActivity) target;
                // Horizontal edge moves schedule the action through the HUD overlay's queue rather
                // than running it during layout.
                if (left != oldLeft || right != oldRight) {
                    DelayedAction delayedAction = new DelayedAction(activity, 18);
                    activity.binding.hudOverlay.post(delayedAction);
                }
                break;
            }
            case 9: {
                int flag = MainActivity.DEFAULT_FLAG;
                MainActivity activity = (MainActivity) target;
                // A width change alone triggers this; height changes and pure horizontal shifts do
                // not.
                if (right - left != oldRight - oldLeft) {
                    DelayedAction delayedAction = new DelayedAction(activity, 13);
                    activity.binding.hudOverlay.post(delayedAction);
                }
                break;
            }
            case 10:
            case 11: {
                int flag = MainActivity.DEFAULT_FLAG;
                MainActivity activity = (MainActivity) target;
                if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
                    activity.updateOverlayPositions();
                }
                break;
            }
            case 12: {
                int flag = MainActivity.DEFAULT_FLAG;
                MainActivity activity = (MainActivity) target;
                activity.applyDisplayRotation();
                break;
            }
            default: {
                // Any kind above 12 lands here and treats the target as a CarouselLayoutManager,
                // so such a listener must be built with one.
                CarouselLayoutManager manager = (CarouselLayoutManager) target;
                if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
                    view.post(new DispatchRunnable(26, manager));
                }
                break;
            }
        }
    }
}
