/*
 * Click listener for a settings category. When the listener is enabled and the panel has an
 * activityHost, it hands the host an AnimationEndAction for the category. Otherwise it switches
 * the panel's category directly and requests a deferred refresh.
 */
package app.camera.settings;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import android.view.View;

import app.camera.AnimationEndAction;

public final class CategoryClickListener implements View.OnClickListener {

    public final boolean enabled;

    public final SettingsPanel owner;

    public final CaptureMode category;

    @Override
    public final void onClick(View view) {

        SettingsPanel panel = this.owner;

        Intrinsics.checkNotNullParameter(panel, "this$0");

        CaptureMode category = this.category;

        Intrinsics.checkNotNullParameter(category, "$cat");

        // Both conditions must hold; an enabled click with no activityHost falls through to the
        // direct switch below.
        if (this.enabled && panel.activityHost != null) {
            Function1 activityHost = panel.activityHost;
            AnimationEndAction action = new AnimationEndAction(panel, 15, category);
            activityHost.invoke(action);
            return;
        }

        // The category is assigned before refreshDeferred(true) so that the refresh sees the new
        // value.
        panel.category = category;
        panel.refreshDeferred(true);
    }

    public CategoryClickListener(boolean enabled, SettingsPanel owner, CaptureMode category) {

        this.enabled = enabled;
        this.owner = owner;
        this.category = category;
    }
}
