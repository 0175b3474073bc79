/*
 * Pairs a list of choice options with a provider that reports which one is current. Equality,
 * hashing and text form use both fields.
 */
package app.camera.settings;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;
import java.util.List;

public final class ChoiceControl implements SettingControl {
    public final List<ChoiceOption> options;
    /**
     * Kept as a provider rather than a number, so each call reports the index at that moment
     * instead of one captured at construction.
     */
    public final Function0 selectedIndex;

    public ChoiceControl(List list, Function0 function0) {
        this.options = list;
        this.selectedIndex = function0;
    }

    public final boolean equals(Object that) {
        boolean z;
        if (this == that) {
            z = true;
        } else if (!(that instanceof ChoiceControl)) {
            z = false;
        } else {
            ChoiceControl choiceControl = (ChoiceControl) that;
            z = Intrinsics.areEqual(this.options, choiceControl.options) && Intrinsics.areEqual(this.selectedIndex, choiceControl.selectedIndex);
        }
        return z;
    }

    public final int hashCode() {
        // Data-class style hash: the options hash times 31, plus the provider's hash.
        return this.selectedIndex.hashCode() + (this.options.hashCode() * 31);
    }

    public final String toString() {
        return "Choice(options=" + this.options + ", selectedIndex=" + this.selectedIndex + ")";
    }
}
