package app.ui.tasks;

import com.norberel.app.ui.MainActivity;

/**
 * Runs the activity's pending callback at most once, then optionally refreshes.
 */
public final class DeferredCallbackRunner extends J2.l_2 implements I2.a_2 {
    public final MainActivity activity;
    public final boolean forceRefresh;

    public DeferredCallbackRunner(MainActivity mainActivity, boolean forceRefresh) {
        this.activity = mainActivity;
        this.forceRefresh = forceRefresh;
        super(0);
    }

    @Override
    public final Object invoke() {
        I2.a_2 pendingCallback = this.activity.pendingCallback;
        if (pendingCallback != null) {
            pendingCallback.invoke();
        }
        // The callback is cleared only after it returns. If it throws, it stays pending. A
        // callback set during invoke is discarded.
        this.activity.pendingCallback = null;
        // Refreshes only when the caller asked for it and the activity currently allows refreshes.
        if (this.forceRefresh && this.activity.refreshAllowed) {
            this.activity.refresh();
        }
        return u2.j_2.a;
    }
}
