/*
 * Describes one setting entry. It holds a key and title, a CaptureMode category and rank, and the
 * control that edits the setting, such as a ToggleControl or ChoiceControl. It also holds optional
 * band, group, mode, tag and help text, plus providers for sub-line text, warning, visibility,
 * enabled and locked state. The constructor's bit mask fills omitted arguments with defaults,
 * mostly ConstantProvider instances. ValueFormatter's summary kinds evaluate the visible, enabled
 * and locked providers to print an item's current state.
 */
package app.camera.settings;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;
import app.ui.tasks.NegatedAction;
import java.util.List;

import java.util.List;

public final class SettingItem {
    public final String band;
    public final CaptureMode category;
    public final SettingControl control;
    public final Function0 enabled;
    public final List<String> help;
    public final String key;
    public final SettingLevel level;
    public final Function0 locked;
    public final SettingMode mode;
    public final Function0 subLine;
    public final Function0 subLineWarning;
    public final String group;
    public final SettingTag tag;
    public final String title;
    public final Function0 visible;
    public final int rank;

    // Set bits in the last argument replace the matching arguments with their defaults.
    public SettingItem(String str, String str2, CaptureMode category, int i, SettingControl settingControl, String str3, String str4, SettingLevel settingLevel, SettingMode settingMode, SettingTag settingTag, List list, Function0 function0, Function0 function02, Function0 function03, Function0 function04, NegatedAction negatedAction, int i2) {
        String str5;
        SettingMode settingMode2;
        // Bit 128 defaults level to GENERAL, and bit 1024 drops help. Bits 2048 to 32768 replace
        // subLine, subLineWarning, visible, enabled and locked with NULL_VALUE, FALSE_FLAG_B,
        // TRUE_FLAG_B, TRUE_FLAG_C and FALSE_FLAG_C, which give null, false, true, true and false.
        // Mask bits 1, 2, 4, 8 and 16 are never read, so key, title, category, rank and control
        // are always taken as given.
        SettingLevel settingLevel2 = (i2 & 128) != 0 ? SettingLevel.GENERAL : settingLevel;
        List list2 = (i2 & 1024) != 0 ? null : list;
        Function0 function05 = (i2 & 2048) != 0 ? ConstantProvider.NULL_VALUE : function0;
        Function0 function06 = (i2 & 4096) != 0 ? ConstantProvider.FALSE_FLAG_B : function02;
        Function0 function07 = (i2 & 8192) != 0 ? ConstantProvider.TRUE_FLAG_B : function03;
        Function0 function08 = (i2 & 16384) != 0 ? ConstantProvider.TRUE_FLAG_C : function04;
        // Unless bit 32768 supplies FALSE_FLAG_C, locked must be a NegatedAction, a type that can
        // be stored as a Function0. Example: mask 49152 (32768 plus 16384) keeps the given visible
        // provider but uses TRUE_FLAG_C for enabled and FALSE_FLAG_C for locked.
        final Function0 function09 = (i2 & 32768) != 0 ? ConstantProvider.FALSE_FLAG_C : negatedAction;
        // These checks see the values after defaulting, so null is accepted for any of these only
        // when its default bit is set.
        Intrinsics.checkNotNullParameter(settingLevel2, "level");
        Intrinsics.checkNotNullParameter(function05, "subLine");
        Intrinsics.checkNotNullParameter(function06, "subLineWarning");
        Intrinsics.checkNotNullParameter(function07, "visible");
        Intrinsics.checkNotNullParameter(function08, "enabled");
        Intrinsics.checkNotNullParameter(function09, "locked");
        // Bits 32, 64, 256 and 512 set band, group, mode and tag to null. All four stay nullable
        // fields.
        if ((i2 & 32) != 0) {
            str5 = null;
        } else {
            str5 = str3;
        }
        String str6 = (i2 & 64) != 0 ? null : str4;
        if ((i2 & 256) != 0) {
            settingMode2 = null;
        } else {
            settingMode2 = settingMode;
        }
        final SettingTag settingTag3 = (i2 & 512) != 0 ? null : settingTag;
        this.key = str;
        this.title = str2;
        this.category = category;
        this.rank = i;
        this.control = settingControl;
        this.band = str5;
        this.group = str6;
        this.level = settingLevel2;
        this.mode = settingMode2;
        this.tag = settingTag3;
        this.help = list2;
        this.subLine = function05;
        this.subLineWarning = function06;
        this.visible = function07;
        this.enabled = function08;
        this.locked = function09;
    }

    public final boolean equals(Object that) {
        boolean z;
        if (this == that) {
            return true;
        }
        if (!(that instanceof SettingItem)) {
            return false;
        }
        SettingItem settingItem = (SettingItem) that;
        // The enum fields category, level, mode and tag are compared by identity. The rest use
        // Intrinsics.areEqual, which treats two nulls as equal.
        z = Intrinsics.areEqual(this.key, settingItem.key) && Intrinsics.areEqual(this.title, settingItem.title) && this.category == settingItem.category && this.rank == settingItem.rank && Intrinsics.areEqual(this.control, settingItem.control) && Intrinsics.areEqual(this.band, settingItem.band) && Intrinsics.areEqual(this.group, settingItem.group) && this.level == settingItem.level && this.mode == settingItem.mode && this.tag == settingItem.tag && Intrinsics.areEqual(this.help, settingItem.help) && Intrinsics.areEqual(this.subLine, settingItem.subLine) && Intrinsics.areEqual(this.subLineWarning, settingItem.subLineWarning) && Intrinsics.areEqual(this.visible, settingItem.visible) && Intrinsics.areEqual(this.enabled, settingItem.enabled) && Intrinsics.areEqual(this.locked, settingItem.locked);
        return z;
    }

    /**
     * Adds the fields in the same order as equals, multiplying by 31 between fields. Int overflow
     * wraps. The nullable band, group, mode, tag and help each contribute 0 when null.
     */
    public final int hashCode() {
        int result = this.key.hashCode() * 31;
        result = (this.title.hashCode() + result) * 31;
        result = (this.category.hashCode() + result) * 31;
        result = (Integer.hashCode(this.rank) + result) * 31;
        result = (this.control.hashCode() + result) * 31;
        String str = this.band;
        result = (result + (str == null ? 0 : str.hashCode())) * 31;
        String str2 = this.group;
        result = (result + (str2 == null ? 0 : str2.hashCode())) * 31;
        result = (this.level.hashCode() + result) * 31;
        SettingMode settingMode = this.mode;
        result = (result + (settingMode == null ? 0 : settingMode.hashCode())) * 31;
        SettingTag settingTag = this.tag;
        result = (result + (settingTag == null ? 0 : settingTag.hashCode())) * 31;
        List<String> list = this.help;
        result = (result + (list == null ? 0 : list.hashCode())) * 31;
        result = (this.subLine.hashCode() + result) * 31;
        result = (this.subLineWarning.hashCode() + result) * 31;
        result = (this.visible.hashCode() + result) * 31;
        result = (this.enabled.hashCode() + result) * 31;
        return this.locked.hashCode() + result;
    }

    public final String toString() {
        // Prints the provider objects themselves, not their current values; ValueFormatter's
        // summary kinds evaluate them instead.
        return "Setting(key=" + this.key + ", title=" + this.title + ", category=" + this.category + ", rank=" + this.rank + ", control=" + this.control + ", band=" + this.band + ", group=" + this.group + ", level=" + this.level + ", mode=" + this.mode + ", tag=" + this.tag + ", help=" + this.help + ", subLine=" + this.subLine + ", subLineWarning=" + this.subLineWarning + ", visible=" + this.visible + ", enabled=" + this.enabled + ", locked=" + this.locked + ")";
    }
}
