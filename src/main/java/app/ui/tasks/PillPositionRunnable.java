/*
 * Places the top text, pill, panel and badge from a start offset and an edge offset given in dp.
 * It waits until every view involved is measured and sits at its expected layout top, reposting
 * itself on textView192's queue until then. Positions are applied only through pivots and
 * translations measured against each view's layout coordinates, so a repeated pass gives the same
 * result.
 */
package app.ui.tasks;

import android.view.View;

import com.norberel.app.ui.MainActivity;

import app.camera.model.AppLog;

/** Positions the top text, pill, panel and badge views once they are laid out; reposts itself until then. */
public final class PillPositionRunnable implements Runnable {
    public final MainActivity activity;
    /**
     * Converted to startPx, the vertical offset where the text and pill begin.
     */
    public final int xDp;
    /**
     * Converted to edgePx, the distance of the pill and badge centres from the root's left or
     * right edge.
     */
    public final int yDp;

    public PillPositionRunnable(MainActivity activity, int xDp, int yDp) {
        this.activity = activity;
        this.xDp = xDp;
        this.yDp = yDp;
    }

    @Override // java.lang.Runnable
    public final void run() {
        MainActivity activity = this.activity;
        try {
            boolean panelPending;
            // A visible panel (8 is View.GONE) is still pending while unmeasured or not yet
            // directly below textView192.
            if (activity.binding.panelView.getVisibility() != 8 && (activity.binding.panelView.getWidth() == 0 || activity.binding.panelView.getHeight() == 0 || activity.binding.panelView.getTop() != activity.binding.textView192.getBottom())) {
                panelPending = true;
            } else {
                panelPending = false;
            }
            // Nothing is changed on this pass, so no position is ever computed from zero sizes or
            // unsettled tops.
            if (activity.binding.textView192.getWidth() == 0 || activity.binding.textView192.getHeight() == 0 || activity.binding.textView191.getWidth() == 0 || activity.binding.textView191.getHeight() == 0 || activity.binding.textView192.getTop() != 0 || activity.binding.textView191.getTop() != 0 || panelPending) {
                activity.binding.textView192.post(this);
                return;
            }
            int startPx = activity.dpToPx(this.xDp);
            int edgePx = activity.dpToPx(this.yDp);
            int rootWidth = activity.binding.constraintLayout1.getWidth();
            int textWidth = activity.binding.textView192.getWidth();
            int textHeight = activity.binding.textView192.getHeight();
            // Normalises any angle into [0, 360). For example, -90 gives 270, which is not
            // flipped, while 90 is flipped.
            float rotation = (activity.getRotationDegrees(activity.orientation) % 360.0f + 360.0f) % 360.0f;
            boolean flipped = rotation > 0.0f && rotation < 180.0f;
            activity.binding.textView192.setPivotX(0.0f);
            activity.binding.textView192.setPivotY(flipped ? textHeight : 0.0f);
            activity.binding.textView192.setTranslationX(0.0f);
            // With startPx 40, textWidth 200 and textHeight 30, the top lands at 10 when flipped
            // and at 240 otherwise.
            int textTop = flipped ? startPx - textHeight : startPx + textWidth;
            View textView = activity.binding.textView192;
            textView.setTranslationY(textTop - textView.getTop());
            int pillWidth = activity.binding.textView191.getWidth();
            int pillHeight = activity.binding.textView191.getHeight();
            float pillCenterX;
            // A non-null cameraController4 puts the pill near the left edge, otherwise near the
            // right edge. Half the pill's height serves as its horizontal half-extent.
            if (activity.cameraController4 != null) {
                pillCenterX = pillHeight / 2.0f + edgePx;
            } else {
                pillCenterX = rootWidth - edgePx - pillHeight / 2.0f;
            }
            float halfPillWidth = pillWidth / 2.0f;
            float left = activity.binding.textView191.getLeft() + halfPillWidth;
            activity.binding.textView191.setTranslationX(pillCenterX - left);
            float pillCenterY = startPx + halfPillWidth;
            float pillTop = pillHeight / 2.0f + activity.binding.textView191.getTop();
            activity.binding.textView191.setTranslationY(pillCenterY - pillTop);
            if (activity.binding.panelView.getVisibility() != 8) {
                int panelWidth = activity.binding.panelView.getWidth();
                int panelHeight = activity.binding.panelView.getHeight();
                activity.binding.panelView.setPivotX(0.0f);
                activity.binding.panelView.setPivotY(flipped ? panelHeight : 0.0f);
                activity.binding.panelView.setTranslationX(0.0f);
                // The panel begins 20dp past the text's extent and follows the same flipped rule
                // as the text.
                int panelStart = startPx + textWidth + activity.dpToPx(20);
                int panelTop = flipped ? panelStart - panelHeight : panelStart + panelWidth;
                View panel = activity.binding.panelView;
                panel.setTranslationY(panelTop - panel.getTop());
            }
            if (activity.binding.textView14.getVisibility() != 8) {
                int badgeWidth = activity.binding.textView14.getWidth();
                int badgeHeight = activity.binding.textView14.getHeight();
                // An unmeasured badge ends the pass without a repost, so it keeps its earlier
                // translation.
                if (badgeWidth == 0 || badgeHeight == 0) {
                    return;
                }
                float halfBadgeWidth = badgeWidth / 2.0f;
                float badgeLeft = activity.binding.textView14.getLeft() + halfBadgeWidth;
                activity.binding.textView14.setTranslationX(pillCenterX - badgeLeft);
                float badgeCenterY = pillCenterY + halfPillWidth + activity.dpToPx(20) + halfBadgeWidth;
                float badgeTop = badgeHeight / 2.0f + activity.binding.textView14.getTop();
                activity.binding.textView14.setTranslationY(badgeCenterY - badgeTop);
            }
        } catch (Exception e) {
            // An exception aborts only this pass and is logged, and no repost follows.
            AppLog.logErrorThrowable("MainActivity", "pillPositionRunnable failed, skipping this pass", e);
        }
    }
}
