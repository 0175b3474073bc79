/*
 * Stores an activity, an image button and a float so that running it later calls the activity's
 * rotateButtonIcon with that button and value, for example when posted to a handler or view.
 */
package app.ui.tasks;

import android.widget.ImageButton;

import com.norberel.app.ui.MainActivity;

public final class ButtonRunnable implements Runnable {
    public final MainActivity     activity;
    public final ImageButton   button;
    public final float         alpha;

    public ButtonRunnable(MainActivity activity, ImageButton button, float alpha) {
        this.activity = activity;
        this.button = button;
        this.alpha = alpha;
    }

    @Override
    public final void run() {
        this.activity.rotateButtonIcon(this.button, this.alpha);
    }
}
