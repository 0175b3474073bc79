/*
 * Formats values as display text through Function1. Each shared instance holds a formatKind set at
 * class initialisation, and invoke switches on it. Kinds 0 to 3 turn a slider number into a
 * percentage, a bitrate or a decibel offset. Kind 4 prints a CaptureMode's enum name, and kinds 5
 * and 6 build a key:visible:enabled:locked summary by evaluating a SettingItem's providers.
 */
package app.camera.settings;


import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
public final class ValueFormatter extends Lambda implements Function1 {
    public static final ValueFormatter ENUM_NAME;
    public static final ValueFormatter MBPS_A;
    public static final ValueFormatter MBPS_B;
    public static final ValueFormatter PERCENT;
    public static final ValueFormatter SETTING_SUMMARY;
    public static final ValueFormatter SETTING_SUMMARY_B;
    public static final ValueFormatter DB_OFFSET;
    public final int formatKind;

    static {
        final int i = 1;
        // Every instance has arity 1, matching the one-argument invoke.
        PERCENT = new ValueFormatter(1, 0);
        MBPS_A = new ValueFormatter(1, i);
        final int i2 = 2;
        MBPS_B = new ValueFormatter(1, i2);
        final int i3 = 3;
        DB_OFFSET = new ValueFormatter(1, i3);
        final int i4 = 4;
        ENUM_NAME = new ValueFormatter(1, i4);
        final int i5 = 5;
        SETTING_SUMMARY = new ValueFormatter(1, i5);
        final int i6 = 6;
        SETTING_SUMMARY_B = new ValueFormatter(1, i6);
    }

    public ValueFormatter(int arity, int i) {
        super(arity);
        this.formatKind = i;
    }

    public final Object invoke(Object p1) {
        final int i = this.formatKind;
        switch (i) {
            case 0:
                // The argument is cast to Number, so a non-numeric value throws
                // ClassCastException.
                return ((Number) p1).intValue() + "%";
            case 1: {
                int intValue = ((Number) p1).intValue();
                // 0 maps to "Auto"; otherwise each step is 10 Mbps, so 5 becomes "50 Mbps". Kind 2
                // formats the same way.
                return intValue == 0 ? "Auto" : intValue * 10 + " Mbps";
            }
            case 2: {
                int intValue = ((Number) p1).intValue();
                return intValue == 0 ? "Auto" : intValue * 10 + " Mbps";
            }
            case 3: {
                // Slider position 12 is 0 dB
                int offset = ((Number) p1).intValue() - 12;
                // Examples: 15 gives "+3 dB", 12 gives "0 dB", and 9 gives "-3 dB".
                return offset == 0 ? "0 dB" : offset > 0 ? "+" + offset + " dB" : offset + " dB";
            }
            case 4: {
                CaptureMode category = (CaptureMode) p1;
                Intrinsics.checkNotNullParameter(category, "it");
                return category.name();
            }
            case 5: {
                SettingItem settingItem = (SettingItem) p1;
                Intrinsics.checkNotNullParameter(settingItem, "it");
                // The providers are evaluated when formatting, so the text shows the current
                // state. An item built with all default providers gives "key:true:true:false".
                final Object obj2 = settingItem.visible.invoke();
                final Object obj4 = settingItem.enabled.invoke();
                final Object obj3 = settingItem.locked.invoke();
                return settingItem.key + ":" + obj2 + ":" + obj4 + ":" + obj3;
            }
            // Covers kind 6 and any other value, with the same output as kind 5.
            default: {
                SettingItem settingItem = (SettingItem) p1;
                Intrinsics.checkNotNullParameter(settingItem, "it");
                final Object obj2 = settingItem.visible.invoke();
                final Object obj4 = settingItem.enabled.invoke();
                final Object obj3 = settingItem.locked.invoke();
                return settingItem.key + ":" + obj2 + ":" + obj4 + ":" + obj3;
            }
        }
    }
}
