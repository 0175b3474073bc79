package app.camera.settings;

/**
 * On/off control: checked supplies the current state and onChange receives a new one.
 */
public final class ToggleControl implements SettingControl {
    public final I2.a_2 checked;
    public final I2.l_2 onChange;

    public ToggleControl(I2.a_2 function0, I2.l_2 resultCallback) {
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
            z = J2.k_2.a(this.checked, toggleControl.checked) && J2.k_2.a(this.onChange, toggleControl.onChange);
        }
        return z;
    }

    public final int hashCode() {
        // Both fields are dereferenced, so neither may be null when hashed.
        return this.onChange.hashCode() + (this.checked.hashCode() * 31);
    }

    public final String toString() {
        return "Toggle(checked=" + this.checked + ", onChange=" + this.onChange + ")";
    }
}
