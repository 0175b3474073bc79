package app.motion;

/** Placeholder for the enum of a switch map in EnumSwitchMaps that nothing reads: only its size (at least 4) and SLOWING are known. */
public enum MotionState {
    STATE_0,
    SLOWING,
    STATE_2,
    STATE_3
}
