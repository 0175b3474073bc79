package app.camera.model;

/** Automatic or manual zoom. */
public enum ZoomMode {
    AUTO,
    MANUAL
}
