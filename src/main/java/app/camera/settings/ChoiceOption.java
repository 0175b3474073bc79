/*
 * Describes one entry of a choice control. It holds a fixed label, an optional provider that can
 * override it, providers for the enabled, locked and visible states, and the callback run on
 * selection. The constructor's bit mask fills unspecified providers with shared ConstantProvider
 * instances, and resolveLabel picks the text to show.
 */
package app.camera.settings;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function0;

public final class ChoiceOption {
    public final Function0 enabled;
    public final Function0 locked;
    public final Function0 dynamicLabel;
    public final String label;
    public final Function0 onSelect;
    public final Function0 visible;

    // Set bits in the last argument replace the matching arguments with their defaults.
    public ChoiceOption(String str, Function0 function0, Function0 function02, Function0 function03, Function0 labelProvider, Function0 function05, int i) {
        // Bit 2 defaults enabled to always true, bit 4 defaults locked to always false, bit 8
        // defaults visible to TRUE_FLAG, and bit 16 drops the label provider. Bits 1 and 32 are
        // never read, so label and onSelect are always taken as given. Example: mask 6 keeps the
        // given visible and label providers but uses the default enabled and locked ones.
        Function0 function06 = (i & 2) != 0 ? ConstantProvider.ALWAYS_TRUE : function0;
        Function0 function07 = (i & 4) != 0 ? ConstantProvider.ALWAYS_FALSE : function02;
        Function0 function08 = (i & 8) != 0 ? ConstantProvider.TRUE_FLAG : function03;
        final int i2 = i & 16;
        Function0 function09 = i2 != 0 ? null : labelProvider;
        // The checks run after the defaults are applied, so null is accepted for a provider whose
        // bit is set. dynamicLabel and onSelect are not checked.
        Intrinsics.checkNotNullParameter(str, "label");
        Intrinsics.checkNotNullParameter(function06, "enabled");
        Intrinsics.checkNotNullParameter(function07, "locked");
        Intrinsics.checkNotNullParameter(function08, "visible");
        this.label = str;
        this.enabled = function06;
        this.locked = function07;
        this.visible = function08;
        this.dynamicLabel = function09;
        this.onSelect = function05;
    }

    /**
     * Falls back to the fixed label both when there is no provider and when the provider returns
     * null, so a provider can return null to mean "use the default".
     */
    public final String resolveLabel() {
        String resolveLabel;
        Function0 function02 = this.dynamicLabel;
        // The provider runs on every call, so the shown label can change between calls.
        if (function02 != null && (resolveLabel = (String) function02.invoke()) != null) {
            return resolveLabel;
        }
        return this.label;
    }

    public final boolean equals(Object that) {
        boolean z;
        if (this == that) {
            z = true;
        } else if (!(that instanceof ChoiceOption)) {
            z = false;
        } else {
            ChoiceOption choiceOption = (ChoiceOption) that;
            boolean z2 = Intrinsics.areEqual(this.label, choiceOption.label) && Intrinsics.areEqual(this.enabled, choiceOption.enabled) && Intrinsics.areEqual(this.locked, choiceOption.locked) && Intrinsics.areEqual(this.visible, choiceOption.visible) && Intrinsics.areEqual(this.dynamicLabel, choiceOption.dynamicLabel) && Intrinsics.areEqual(this.onSelect, choiceOption.onSelect);
            z = z2;
        }
        return z;
    }

    public final int hashCode() {
        int result = this.label.hashCode() * 31;
        result = (this.enabled.hashCode() + result) * 31;
        result = (this.locked.hashCode() + result) * 31;
        result = (this.visible.hashCode() + result) * 31;
        Function0 function0 = this.dynamicLabel;
        // dynamicLabel is the one field allowed to be null here, and it contributes 0 when absent.
        result = (result + (function0 == null ? 0 : function0.hashCode())) * 31;
        return this.onSelect.hashCode() + result;
    }

    public final String toString() {
        return "ChoiceOption(label=" + this.label + ", enabled=" + this.enabled + ", locked=" + this.locked + ", visible=" + this.visible + ", dynamicLabel=" + this.dynamicLabel + ", onSelect=" + this.onSelect + ")";
    }
}
