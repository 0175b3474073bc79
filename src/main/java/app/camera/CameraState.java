package app.camera;

/** Placeholder for the enum of a switch map in EnumSwitchMaps that nothing reads: only its size (at least 6) and UNKNOWN are known. */
public enum CameraState {
    STATE_0,
    STATE_1,
    STATE_2,
    STATE_3,
    STATE_4,
    UNKNOWN
}
