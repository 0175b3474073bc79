package actions;

import app.ui.tasks.TapIndicatorView;

/**
 * End-of-animation steps selected by kind: 23 clears a faded-out TapIndicatorView's corners, so
 * the next detection fades it in again.
 */
public final class EndActionRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public EndActionRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        ((TapIndicatorView) this.target).points = null;
    }
}
