package offset;

import app.camera.listener.ViewBehavior;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import viewhelper.OffsetHelper;

/**
 * Behavior will automatically sets up a {@link OffsetHelper}
 * to offset and translate the view.
 */
public abstract class ViewOffsetBehavior<V extends View> extends
        ViewBehavior<V> {

    public OffsetHelper offsetHelper;
    public int pendingOffset = 0;

    public ViewOffsetBehavior() {}

    public ViewOffsetBehavior(int offset) {}

    @Override
    public boolean onLayoutChild(
            CoordinatorLayout parent, V view, int layoutDirection) {
        // Let the parent lay it out by default
        layoutChild(parent, view, layoutDirection);

        // The helper is created on the first layout and bound to that view; later layouts reuse it
        // unchanged.
        if (offsetHelper == null) {
            OffsetHelper helper = new OffsetHelper();
            helper.view = view;
            offsetHelper = helper;
        }
        // Record the laid-out position, then reapply the current offset.
        View helperView = (View) offsetHelper.view;
        offsetHelper.layoutTop = helperView.getTop();
        offsetHelper.layoutLeft = helperView.getLeft();
        offsetHelper.applyOffsets();

        // A pending offset is applied once, at the next layout, and then cleared. A pending value
        // of 0 means none.
        if (pendingOffset != 0) {
            if (offsetHelper.topOffset != pendingOffset) {
                offsetHelper.topOffset = pendingOffset;
                offsetHelper.applyOffsets();
            }
            pendingOffset = 0;
        }

        // Returning true tells CoordinatorLayout that this behavior laid out the child.
        return true;
    }

    /**
     * Lays out the child through the parent layout. Override this method to position
     * the view differently before the offset is applied.
     */
    public void layoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
        parent.q(child, layoutDirection);
    }
}
