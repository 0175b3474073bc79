package app.camera.model;

/** Automatic or manual control of a camera parameter such as white balance. */
public enum AutoManualMode {
    AUTO,
    MANUAL
}
