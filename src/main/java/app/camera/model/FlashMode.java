package app.camera.model;

/** Photo flash. Stored by name(). */
public enum FlashMode {
    OFF,
    ON,
    AUTO
}
