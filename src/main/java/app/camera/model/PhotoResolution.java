package app.camera.model;

/** Photo resolution choice; the order matches the photo Resolution option list. Stored by name(). */
public enum PhotoResolution {
    OPTIMISED,
    MAX_HARDWARE
}
