package app.camera.model;

/** UI orientation setting; the order matches the Orientation option list. Stored by name(). */
public enum OrientationMode {
    AUTO,
    PORTRAIT,
    LANDSCAPE
}
