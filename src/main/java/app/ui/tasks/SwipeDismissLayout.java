/*
 * FrameLayout that lets the user drag its OptionSheet down to dismiss it. onInterceptTouchEvent
 * records where a gesture started and claims it once it becomes a mostly downward drag.
 * onTouchEvent then moves the view with the finger. On release it either animates the view out and
 * runs a DialogRunnable, or springs it back. downX and downY are shared by both methods.
 */
package app.ui.tasks;

import kotlin.ranges.RangesKt;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.FrameLayout;


import kotlin.jvm.internal.Intrinsics;

public final class SwipeDismissLayout extends FrameLayout {
    /**
     * Raw screen coordinates of the last down event; raw values are used so the view's own
     * translation does not shift them.
     */
    public float downX;
    public float downY;
    public final OptionSheet host;
    /**
     * Platform touch slop in pixels, the minimum downward travel before a drag is claimed.
     */
    public final int touchSlop;

    public SwipeDismissLayout(OptionSheet optionSheet) {
        super(optionSheet.activity);
        this.host = optionSheet;
        this.touchSlop = ViewConfiguration.get(optionSheet.activity).getScaledTouchSlop();
    }

    @Override // android.view.ViewGroup
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        Intrinsics.checkNotNullParameter(motionEvent, "ev");
        int actionMasked = motionEvent.getActionMasked();
        // Action 0 is ACTION_DOWN and 2 is ACTION_MOVE; cancelling the animation stops a snap-back
        // still running when a new touch begins.
        if (actionMasked == 0) {
            this.downX = motionEvent.getRawX();
            this.downY = motionEvent.getRawY();
            animate().cancel();
        } else if (actionMasked == 2) {
            // Example: with a slop of 24, moving 30 px down and 10 px sideways claims the gesture,
            // while 20 px down does not.
            float rawY = motionEvent.getRawY() - this.downY;
            float abs = Math.abs(motionEvent.getRawX() - this.downX);
            // take over a mostly downward drag unless the content can still scroll up
            if (rawY > ((float) this.touchSlop) && rawY > abs) {
                OptionSheet optionSheet = this.host;
                if (optionSheet.isSideLayout || !optionSheet.scrollView.canScrollVertically(-1)) {
                    ViewParent parent = getParent();
                    if (parent != null) {
                        // Asks ancestors not to intercept the rest of the gesture once this view
                        // has claimed it.
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                    return true;
                }
            }
        }
        return false;
    }

    @Override // android.view.View
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        Intrinsics.checkNotNullParameter(motionEvent, "ev");
        int actionMasked = motionEvent.getActionMasked();
        // Action 1 is ACTION_UP and 3 is ACTION_CANCEL; both release the parent and settle the
        // sheet, while other non-move actions are consumed with no effect.
        if (actionMasked != 0) {
            if (actionMasked != 1) {
                if (actionMasked == 2) {
                    // Upward movement is clamped to 0, so the sheet never rises above its resting
                    // position.
                    setTranslationY(RangesKt.coerceAtLeast(motionEvent.getRawY() - this.downY, 0.0f));
                    return true;
                }
                if (actionMasked != 3) {
                    return true;
                }
            }
            ViewParent parent = getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(false);
            }
            OptionSheet optionSheet = this.host;
            // In the side layout the threshold is measured against width, while the sheet still
            // moves on Y.
            float extent = (float) (optionSheet.isSideLayout ? getWidth() : getHeight());
            // dismiss past a quarter of the sheet or 120dp, otherwise snap back
            if (getTranslationY() > extent * 0.25f || getTranslationY() > ((float) optionSheet.dp(120))) {
                // For a height of 1000, releasing at 260 slides the sheet out over 180 ms and then
                // runs DialogRunnable kind 1; a smaller drag under both limits returns it in 160
                // ms.
                animate().translationY(extent).setDuration(180).withEndAction(new DialogRunnable(optionSheet, 1)).start();
            } else {
                animate().translationY(0.0f).setDuration(160).start();
            }
        } else {
            this.downX = motionEvent.getRawX();
            this.downY = motionEvent.getRawY();
            ViewParent parent3 = getParent();
            if (parent3 != null) {
                // Covers a down event that reaches this method directly, and blocks parent
                // interception from the start of the gesture.
                parent3.requestDisallowInterceptTouchEvent(true);
            }
            animate().cancel();
        }
        // Every event is consumed, so the layout keeps receiving the rest of the gesture.
        return true;
    }
}
