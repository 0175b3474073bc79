/*
 * Zero-argument action that runs and clears the activity's pending callback, then calls refresh
 * when both forceRefresh and the activity's refreshAllowed flag are true.
 */
package app.ui.tasks;

import com.norberel.app.ui.MainActivity;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class DeferredCallbackRunner extends Lambda implements Function0 {
    public final MainActivity activity;
    public final boolean forceRefresh;

    public DeferredCallbackRunner(MainActivity mainActivity, boolean forceRefresh) {
        super(0);
        this.activity = mainActivity;
        this.forceRefresh = forceRefresh;
    }

    @Override
    public final Object invoke() {
        Function0 pendingCallback = this.activity.pendingCallback;
        if (pendingCallback != null) {
            pendingCallback.invoke();
        }
        // The field is cleared only after the callback returns, so a callback stored by the
        // callback itself is dropped too. If the callback throws, the clearing and the refresh are
        // both skipped.
        this.activity.pendingCallback = null;
        if (this.forceRefresh && this.activity.refreshAllowed) {
            this.activity.refresh();
        }
        return Unit.INSTANCE;
    }
}
