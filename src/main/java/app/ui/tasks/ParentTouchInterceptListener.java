/*
 * Stops the touched view's parent from intercepting the gesture, then returns false so the view
 * still handles the event itself.
 */
package app.ui.tasks;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import com.norberel.app.ui.MainActivity;

public final class ParentTouchInterceptListener implements View.OnTouchListener {
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        int flag = MainActivity.DEFAULT_FLAG;
        ViewParent parent = view.getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
        return false;
    }
}
