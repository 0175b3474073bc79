/*
 * A LinearLayout that lets the user drag a SettingsPanel's host view downward and release it to
 * dismiss or restore it. onInterceptTouchEvent watches touches meant for children and claims the
 * gesture once a mostly vertical downward drag passes slopPx. onTouchEvent then moves the host
 * view with the finger. On release or cancel it either animates the view out and runs a
 * CallbackRunnable for the panel, or springs the view back. Both methods share startX and startY.
 */
package app.camera.settings;

import kotlin.ranges.RangesKt;
import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.LinearLayout;

public final class SwipeDismissLayout extends LinearLayout {

    /**
     * Downward travel in pixels that a drag must exceed before it is taken from the children.
     */
    public final int slopPx;
    public float startX;
    public final SettingsPanel sheet;
    public float startY;

    public SwipeDismissLayout(int i, SettingsPanel settingsPanel, Context context) {
        super(context);
        this.slopPx = i;
        this.sheet = settingsPanel;
    }

    @Override // android.view.ViewGroup
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        Intrinsics.checkNotNullParameter(ev, "ev");
        int actionMasked = ev.getActionMasked();
        // Actions 0 and 2 are MotionEvent's ACTION_DOWN and ACTION_MOVE; 1 and 3, handled in
        // onTouchEvent, are ACTION_UP and ACTION_CANCEL.
        if (actionMasked == 0) {
            this.startY = ev.getRawY();
            this.startX = ev.getRawX();
        } else if (actionMasked == 2) {
            float rawY = ev.getRawY() - this.startY;
            // The drag must go down and be steeper than 45 degrees. With slop 16, a move of 30
            // down and 10 across is intercepted; a move of 30 down and 40 across is not.
            if (rawY > this.slopPx && rawY > Math.abs(ev.getRawX() - this.startX)) {
                ViewParent parent = getParent();
                if (parent != null) {
                    // Keeps ancestors, such as a scrolling container, from taking the gesture once
                    // this layout owns it.
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                return true;
            }
        }
        return false;
    }

    @Override // android.view.View
    public final boolean onTouchEvent(MotionEvent ev) {
        Intrinsics.checkNotNullParameter(ev, "ev");
        SettingsPanel settingsPanel = this.sheet;
        View view = settingsPanel.hostView;
        // Without a host view, the touch is consumed and nothing moves.
        if (view == null) {
            return true;
        }
        // When maxRows is nonzero, the view's width is used both for the quarter threshold and as
        // the slide-out distance; otherwise its height is used.
        boolean z = settingsPanel.maxRows != 0;
        int actionMasked = ev.getActionMasked();
        if (actionMasked == 0) {
            this.startY = ev.getRawY();
            this.startX = ev.getRawX();
            ViewParent parent = getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
            // Stops a running snap-back or slide-out so that the finger takes over from the
            // current position.
            view.animate().cancel();
        } else if (actionMasked == 1 || actionMasked == 2 || actionMasked == 3) {
            if (actionMasked == 2) {
                // Upward movement is clamped to 0, so the view never rises above its resting
                // place.
                view.setTranslationY(RangesKt.coerceAtLeast(ev.getRawY() - this.startY, 0.0f));
            } else {
                ViewParent parent2 = getParent();
                if (parent2 != null) {
                    parent2.requestDisallowInterceptTouchEvent(false);
                }
                // Example: with a height of 800 px, releasing at 210 px passes the 200 px quarter
                // and dismisses, even if 120 dp is larger on that screen.
                float translationY = view.getTranslationY();
                float width = z ? view.getWidth() : view.getHeight();
                // Dismiss once dragged past a quarter of the panel or 120 dp, otherwise snap back
                if (translationY > 0.25f * width || translationY > settingsPanel.dp(120)) {
                    // Slides out by the full width or height in 180 ms and runs the panel's
                    // CallbackRunnable once the animation ends.
                    view.animate().translationY(width).setDuration(180L).withEndAction(new CallbackRunnable(settingsPanel, 1)).start();
                } else {
                    view.animate().translationY(0.0f).setDuration(160L).start();
                }
            }
        }
        // Every event is consumed, so the rest of the gesture keeps arriving here.
        return true;
    }
}
