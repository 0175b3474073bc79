package app.utils;

/** Placeholder for the enum of a switch map in EnumSwitchMaps that nothing reads: only its size (at least 3) and AUTO are known. */
public enum AdjustMode {
    MODE_0,
    MODE_1,
    AUTO
}
