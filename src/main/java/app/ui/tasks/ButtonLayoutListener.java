/*
 * A one-shot global-layout listener that aligns an icon to a button once the button has a real
 * width. It then unregisters itself, so the alignment runs a single time.
 */
package app.ui.tasks;

import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;

import com.norberel.app.ui.MainActivity;

public final class ButtonLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final MainActivity activity;
    public final Button button;
    public final ImageView icon;
    /**
     * The observer captured at registration; it can stop being alive before the layout pass
     * arrives.
     */
    public final ViewTreeObserver observer;

    public ButtonLayoutListener(Button button, ViewTreeObserver viewTreeObserver, ImageView imageView, MainActivity mainActivity) {
        this.button = button;
        this.observer = viewTreeObserver;
        this.icon = imageView;
        this.activity = mainActivity;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public final void onGlobalLayout() {
        Button button = this.button;
        // Wait until the button has been measured.
        if (button.getWidth() == 0) {
            return;
        }
        ViewTreeObserver viewTreeObserver = this.observer;
        // Removing from a dead ViewTreeObserver throws IllegalStateException, so the button's
        // current observer is used instead.
        if (viewTreeObserver.isAlive()) {
            viewTreeObserver.removeOnGlobalLayoutListener(this);
        } else {
            button.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
        // Runs only after the listener is removed, and only once the width is non-zero.
        MainActivity.alignIconToButton(button, this.icon, this.activity);
    }
}
