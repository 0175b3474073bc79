package app.utils;

/** Placeholder for the enum of a switch map in EnumSwitchMaps that nothing reads: only its size (4) and AUTO are known. */
public enum ControlMode {
    AUTO,
    MODE_1,
    MODE_2,
    MODE_3
}
