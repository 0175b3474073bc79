/*
 * Zero-argument action that opens the activity's upsell dialog with the captured enabled flag and
 * callback. The shared Boolean holder is read only when invoke runs, so changes made to it after
 * construction are seen.
 */
package app.ui.tasks;

import com.norberel.app.ui.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

public final class DeferredActivityAction extends Lambda implements Function0 {
    public final MainActivity activity;
    public final Function0 callback;
    public final boolean enabled;
    /**
     * Shared mutable holder; its element is sampled in invoke, not copied at construction.
     */
    public final Ref.BooleanRef options;

    public DeferredActivityAction(MainActivity mainActivity, boolean z, Function0 function0, Ref.BooleanRef booleanRef) {
        super(0);
        this.activity = mainActivity;
        this.enabled = z;
        this.callback = function0;
        this.options = booleanRef;
    }

    @Override
    public final Object invoke() {
        boolean z = this.options.element;
        int i = MainActivity.DEFAULT_FLAG;
        // Passes null in the slot where other callers give a DismissCallback.
        this.activity.showUpsellDialog(this.enabled, null, this.callback, z);
        return Unit.INSTANCE;
    }
}
