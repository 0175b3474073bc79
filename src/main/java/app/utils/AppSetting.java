package app.utils;

/** Placeholder for the enum of a switch map in EnumSwitchMaps that nothing reads: only its size (at least 9) is known. */
public enum AppSetting {
    SETTING_0,
    SETTING_1,
    SETTING_2,
    SETTING_3,
    SETTING_4,
    SETTING_5,
    SETTING_6,
    SETTING_7,
    SETTING_8
}
