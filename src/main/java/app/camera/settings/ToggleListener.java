/*
 * Links a CompoundButton to a ToggleControl; the change fires both for user taps and for
 * setChecked calls from code. The new state reaches the control first, then the optional label,
 * and only then is a task queued for MainActivity's settings panel. The task is not run during the
 * listener; it is posted on the binding's root layout, and nothing is posted while no
 * settingsPanel exists.
 */
package app.camera.settings;

import kotlin.jvm.internal.Intrinsics;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.norberel.app.ui.MainActivity;

import app.camera.ui.CameraBinding;
import app.dispatch.DispatchTask;
import com.norberel.app.ui.settings.SettingsLayoutHelper;

public final class ToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final ToggleControl control;

    public final TextView label;

    public final SettingsLayoutHelper owner;

    /**
     * Passes the new state to the toggle, shows "On" / "Off" and, while the panel is open,
     * posts a task for it on the root view.
     */
    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {

        ToggleControl ctl = this.control;

        Intrinsics.checkNotNullParameter(ctl, "$control");

        SettingsLayoutHelper helper = this.owner;

        Intrinsics.checkNotNullParameter(helper, "this$0");

        Intrinsics.checkNotNullParameter(button, "<anonymous parameter 0>");
        // Boxed because onChange is a function that takes an Object argument.
        Boolean value = checked;

        // onChange runs before the task is posted, so the control already holds the new state when
        // the task runs.
        ctl.onChange.invoke(value);
        TextView label = this.label;

        if (label != null) {
            label.setText(checked ? "On" : "Off");
        }

        MainActivity activity = (MainActivity) (ActivityHost) helper.host;
        SettingsPanel panel = activity.settingsPanel;

        if (panel != null) {
            CameraBinding binding = activity.binding;

            if (binding != null) {
                // Posting defers the task until the current event has been handled, so the
                // listener returns and the button finishes its change first.
                DispatchTask task = new DispatchTask(activity, 27, panel);
                binding.constraintLayout1.post(task);
            } else {
                // An uninitialised binding raises UninitializedPropertyAccessException; the throw
                // null after it only ends the branch for the compiler.
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        }
    }

    public ToggleListener(ToggleControl control, TextView label, SettingsLayoutHelper owner) {
        this.control = control;
        this.label = label;
        this.owner = owner;
    }
}
