/*
 * A content frame that gives x_2.u the first chance at each key event. A touch-down well outside
 * its own bounds becomes a call to x_2.s with z(0) and true, and the event is consumed.
 */
package app.ui;

import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.appcompat.widget.ContentFrameLayout;

import app.core.D5;
import app.ui.x_2;

/** Handles user input delegation for dialog windows. */
public final class ErrorCallback extends ContentFrameLayout {
    public final x_2 dialog;

    public ErrorCallback(x_2 appDelegate, j.e_2 context) {
        super(context, null);
        this.dialog = appDelegate;
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        return dialog.u(event) || super.dispatchKeyEvent(event);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            int x = (int) motionEvent.getX();
            int y = (int) motionEvent.getY();
            // Allows five pixels of slack on each side: with width 100, x = 105 still passes down,
            // while x = 106 is handled here and consumed.
            if (x < -5 || y < -5 || x > getWidth() + 5 || y > getHeight() + 5) {
                x_2 callback = dialog;
                callback.s(callback.z(0), true);
                return true;
            }
        }
        return super.onInterceptTouchEvent(motionEvent);
    }

    @Override
    public final void setBackgroundResource(int resId) {
        setBackgroundDrawable(D5.a(getContext(), resId));
    }
}
