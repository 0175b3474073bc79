/*
 * Click listener whose kind, set by the constructor used, selects one of two behaviours. Kind 0
 * handles a choice option in a settings row: a checked click goes to
 * MainActivity.selectFeatureByKey with the item's key, and an unchecked click runs the option's
 * onSelect and then refreshes the settings panel. Kind 1 handles a premium tip card: it first runs
 * the tip's onAction, then either selects the boost_8bit row under EXPOSURE_FOCUS or fades the
 * card out and passes an AnimationEndAction to the tip's unlock callback.
 */
package app.camera.settings;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;
import android.view.View;
import android.widget.LinearLayout;

import com.norberel.app.ui.MainActivity;

import app.camera.AnimationEndAction;
import com.norberel.app.ui.settings.SettingsLayoutHelper;

public final class ClickHandler implements View.OnClickListener {

    /**
     * The three Object fields hold different types per kind: helper, item and option for kind 0,
     * and tip, panel and card for kind 1. They are cast only inside the branch for their kind.
     */
    public final Object owner;
    public final boolean checked;
    public final Object target;
    public final int kind;
    public final Object extra;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                SettingsLayoutHelper helper = (SettingsLayoutHelper) this.owner;

                Intrinsics.checkNotNullParameter(helper, "this$0");
                SettingItem item = (SettingItem) this.target;

                Intrinsics.checkNotNullParameter(item, "$setting");
                ChoiceOption option = (ChoiceOption) this.extra;

                Intrinsics.checkNotNullParameter(option, "$option");
                boolean selected = this.checked;
                // Both branches of kind 0 reach the activity through helper.host, cast to
                // MainActivity.
                ActivityHost host = (ActivityHost) helper.host;

                if (selected) {
                    AnimationEndAction action = new AnimationEndAction(option, 13, helper);
                    ((MainActivity) host).selectFeatureByKey(action, item.key);
                } else {
                    option.onSelect.invoke();

                    MainActivity activity = (MainActivity) host;
                    SettingsPanel panel = activity.settingsPanel;

                    // If MainActivity has no settingsPanel, the option is still applied but
                    // nothing is refreshed.
                    if (panel != null) {
                        panel.refreshDeferred(false);
                    }
                }
                break;
            }

            default: {
                PremiumTip hooks = (PremiumTip) this.owner;
                Intrinsics.checkNotNullParameter(hooks, "$hooks");

                SettingsPanel panel = (SettingsPanel) this.target;
                Intrinsics.checkNotNullParameter(panel, "this$0");

                LinearLayout card = (LinearLayout) this.extra;
                Intrinsics.checkNotNullParameter(card, "$card");
                ((Function0) hooks.onAction).invoke();

                boolean checked = this.checked;

                if (checked) {
                    panel.selectRow(CaptureMode.EXPOSURE_FOCUS, "boost_8bit");
                } else {
                    // The card starts fading out before unlock is invoked, so the removal is not
                    // tied to the callback's result.
                    SettingsPanel.fadeOutAndRemove(card);

                    AnimationEndAction action = new AnimationEndAction(hooks, 14, panel);
                    ((Function1) hooks.unlock).invoke(action);
                }
            }
        }
    }

    public ClickHandler(boolean checked, SettingsLayoutHelper helper, SettingItem item, ChoiceOption option) {
        this.checked = checked;
        this.owner = helper;
        this.target = item;
        this.extra = option;
        // Kind 0 matches the SettingsLayoutHelper branch of onClick.
        this.kind = 0;
    }

    public ClickHandler(PremiumTip hooks, boolean checked, SettingsPanel panel, LinearLayout card) {
        this.owner = hooks;
        this.checked = checked;
        this.target = panel;
        this.extra = card;
        // Kind 1 matches the PremiumTip branch, which is the default branch of onClick.
        this.kind = 1;
    }
}
