/*
 * A touch listener on the bitrate sheet that dismisses it with a horizontal swipe. The shared
 * FloatRef remembers where the finger went down, and release compares against it.
 */
package app.ui.tasks;

import android.view.MotionEvent;
import android.view.View;

import com.norberel.app.ui.MainActivity;
import kotlin.jvm.internal.Ref;

public final class BitrateTouchListener implements View.OnTouchListener {
    public final MainActivity activity;
    public final Ref.FloatRef touchDown;
    public final int touchSlop;

    public BitrateTouchListener(MainActivity mainActivity, Ref.FloatRef touchDown, int touchSlop) {
        this.activity = mainActivity;
        this.touchDown = touchDown;
        this.touchSlop = touchSlop;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int flag = MainActivity.DEFAULT_FLAG;
        // While recording, returning false leaves the touch unconsumed and the sheet stays open.
        if (((Boolean) this.activity.getCameraState().recording.getValue()).booleanValue()) {
            return false;
        }
        int action = motionEvent.getAction();
        // Action 0 is ACTION_DOWN; the x position is stored for the later release.
        if (action == 0) {
            this.touchDown.element = motionEvent.getX();
            return true;
        }
        // Released after moving farther than the touch slop.
        if (action == 1 && Math.abs(motionEvent.getX() - this.touchDown.element) > this.touchSlop) {
            // For example, with a slop of 16 px, a press at x=100 released at x=130 moves 30 px
            // and dismisses; a release at x=110 moves 10 px and does nothing.
            MainActivity.dismissSheet$default(this.activity, DismissCallback.BITRATE, null, 5);
        }
        return true;
    }
}
