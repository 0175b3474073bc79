package app.camera;

/** Placeholder for the enum of a switch map in EnumSwitchMaps that nothing reads: only its size (at least 3) and ZOOM are known. */
public enum GestureMode {
    GESTURE_0,
    GESTURE_1,
    ZOOM
}
