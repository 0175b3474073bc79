/*
 * Base for behaviors attached to CoordinatorLayout children in which every hook is a no-op or
 * returns false. The two exceptions are saveState, which returns the empty saved-state marker, and
 * onNestedScrollConsume, which marks the whole scroll delta as consumed. A subclass overrides only
 * the hooks it needs.
 */
package app.camera.listener;

import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public abstract class ViewBehavior {
    public void onDetachedFromLayout(CoordinatorLayout coordinatorLayout, View view) {
    }

    public void onChildDetached(View view) {
    }

    public void onAttachedToLayoutParams(CoordinatorLayout.LayoutParams category) {
    }

    public void onDetach() {
    }

    /**
     * Returns the shared empty-state marker, so by default nothing is saved and restoreState
     * ignores what it is given.
     */
    public Parcelable saveState(View parent) {
        return View.BaseSavedState.EMPTY_STATE;
    }

    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return false;
    }

    public boolean onInterceptTouchEvent(CoordinatorLayout parent, View child, MotionEvent ev) {
        return false;
    }

    public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        return false;
    }

    public boolean onMeasureChild(CoordinatorLayout parent, View child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec) {
        return false;
    }

    public boolean acceptsView(View view) {
        return false;
    }

    public boolean isDependencyRequired(View dependent) {
        return false;
    }

    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, View view, View target, int dx, int dy, int[] consumed, int type) {
    }

    /**
     * Adds to what is already in consumed rather than replacing it: dx 5 and dy -12 turn {0, 0}
     * into {5, -12}. consumed needs at least two entries.
     */
    public void onNestedScrollConsume(CoordinatorLayout parent, View child, int type, int dx, int dy, int[] consumed) {
        consumed[0] = consumed[0] + dx;
        consumed[1] = consumed[1] + dy;
    }

    public boolean onNestedFlingAccepted(View child, int velocityX, int velocityY) {
        return false;
    }

    public void onNestedScrollAccepted(View child, View target, int axes) {
    }

    public void restoreState(View view, Parcelable parcelable) {
    }

    public boolean onTouchEvent(View parent, MotionEvent ev) {
        return false;
    }
}
