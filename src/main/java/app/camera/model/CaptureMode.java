package app.camera.model;

/** Mode the app opens in; the order matches the Start State option list. Stored by name(). */
public enum CaptureMode {
    LAST_USED,
    VIDEO,
    PHOTO
}
