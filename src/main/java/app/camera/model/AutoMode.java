package app.camera.model;

/** Photo processing pipeline; ordinals pick the status label in ProcessingModeSyncTask (3 is the parallel benchmark capture). */
public enum AutoMode {
    AUTO,
    INJECTED,
    CUSTOM,
    BOTH
}
