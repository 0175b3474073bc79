package app.camera.model;

/** Automatic or manual focus. */
public enum FocusMode2 {
    AUTO,
    MANUAL
}
