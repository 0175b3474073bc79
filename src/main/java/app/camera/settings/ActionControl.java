/*
 * Holds a button label and the zero-argument callback run when the button is pressed, as one kind
 * of setting control. Equality, hashing and text form are built from both fields.
 */
package app.camera.settings;


import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;
public final class ActionControl implements SettingControl {
    public final String buttonLabel;
    public final Function0 onClick;

    public ActionControl(Function0 function0, String str) {
        this.buttonLabel = str;
        this.onClick = function0;
    }

    public final boolean equals(Object that) {
        boolean z;
        if (this == that) {
            z = true;
        } else if (!(that instanceof ActionControl)) {
            z = false;
        } else {
            ActionControl actionControl = (ActionControl) that;
            // Both the label and the callback must match, and the callback is compared with its
            // own equals.
            z = Intrinsics.areEqual(this.buttonLabel, actionControl.buttonLabel) && Intrinsics.areEqual(this.onClick, actionControl.onClick);
        }
        return z;
    }

    public final int hashCode() {
        return this.onClick.hashCode() + (this.buttonLabel.hashCode() * 31);
    }

    public final String toString() {
        return "Action(buttonLabel=" + this.buttonLabel + ", onClick=" + this.onClick + ")";
    }
}
