package app.camera.settings;

import labels.LabelProvider;

/**
 * One entry of a choice list. Equality and hashing cover all six fields, function fields included.
 */
public final class ChoiceOption {
    public final I2.a_2 enabled;
    public final I2.a_2 locked;
    public final I2.a_2 dynamicLabel;
    public final String label;
    public final I2.a_2 onSelect;
    public final I2.a_2 visible;

    // Set bits in the last argument replace the matching arguments with their defaults.
    public ChoiceOption(String str, I2.a_2 function0, I2.a_2 function02, I2.a_2 function03, LabelProvider labelProvider, I2.a_2 function05, int i) {
        // Bit 2 defaults enabled to ALWAYS_TRUE, 4 defaults locked to ALWAYS_FALSE, and 8 defaults
        // visible to TRUE_FLAG. Bit 16 drops dynamicLabel to null. Label and onSelect are always
        // taken as given. Mask 30 applies all four defaults.
        I2.a_2 function06 = (i & 2) != 0 ? ConstantProvider.ALWAYS_TRUE : function0;
        I2.a_2 function07 = (i & 4) != 0 ? ConstantProvider.ALWAYS_FALSE : function02;
        I2.a_2 function08 = (i & 8) != 0 ? ConstantProvider.TRUE_FLAG : function03;
        final int i2 = i & 16;
        I2.a_2 function09 = i2 != 0 ? null : labelProvider;
        J2.k_2.e("label", str);
        J2.k_2.e("enabled", function06);
        J2.k_2.e("locked", function07);
        J2.k_2.e("visible", function08);
        this.label = str;
        this.enabled = function06;
        this.locked = function07;
        this.visible = function08;
        this.dynamicLabel = function09;
        this.onSelect = function05;
    }

    public final String resolveLabel() {
        String resolveLabel;
        I2.a_2 function02 = this.dynamicLabel;
        // A missing dynamic label, or one that returns null, falls back to the fixed label.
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
            boolean z2 = J2.k_2.a(this.label, choiceOption.label) && J2.k_2.a(this.enabled, choiceOption.enabled) && J2.k_2.a(this.locked, choiceOption.locked) && J2.k_2.a(this.visible, choiceOption.visible) && J2.k_2.a(this.dynamicLabel, choiceOption.dynamicLabel) && J2.k_2.a(this.onSelect, choiceOption.onSelect);
            z = z2;
        }
        return z;
    }

    public final int hashCode() {
        int result = this.label.hashCode() * 31;
        result = (this.enabled.hashCode() + result) * 31;
        result = (this.locked.hashCode() + result) * 31;
        result = (this.visible.hashCode() + result) * 31;
        I2.a_2 function0 = this.dynamicLabel;
        // dynamicLabel may be null and then counts as 0.
        result = (result + (function0 == null ? 0 : function0.hashCode())) * 31;
        return this.onSelect.hashCode() + result;
    }

    public final String toString() {
        return "ChoiceOption(label=" + this.label + ", enabled=" + this.enabled + ", locked=" + this.locked + ", visible=" + this.visible + ", dynamicLabel=" + this.dynamicLabel + ", onSelect=" + this.onSelect + ")";
    }
}
