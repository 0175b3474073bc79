/*
 * A switch setting: a provider for the current checked state and a one-argument callback for
 * changes. Equality, hashing and text form use both fields.
 */
package app.camera.settings;


import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;
public final class ToggleControl implements SettingControl {
    public final Function0 checked;
    public final Function1 onChange;

    public ToggleControl(Function0 function0, Function1 resultCallback) {
        // The state is read through a provider, so the shown state follows whatever the provider
        // returns at each call.
        this.checked = function0;
        this.onChange = resultCallback;
    }

    public final boolean equals(Object that) {
        boolean z;
        if (this == that) {
            z = true;
        } else if (!(that instanceof ToggleControl)) {
            z = false;
        } else {
            ToggleControl toggleControl = (ToggleControl) that;
            z = Intrinsics.areEqual(this.checked, toggleControl.checked) && Intrinsics.areEqual(this.onChange, toggleControl.onChange);
        }
        return z;
    }

    public final int hashCode() {
        return this.onChange.hashCode() + (this.checked.hashCode() * 31);
    }

    public final String toString() {
        return "Toggle(checked=" + this.checked + ", onChange=" + this.onChange + ")";
    }
}
