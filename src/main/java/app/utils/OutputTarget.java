package app.utils;

/** Placeholder for the enum of a switch map in EnumSwitchMaps that nothing reads: only its size (at least 3) and BOTH are known. */
public enum OutputTarget {
    TARGET_0,
    TARGET_1,
    BOTH
}
