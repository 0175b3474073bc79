package app.camera.model;

/** Photo or video capture. Stored by name(). */
public enum CaptureMode2 {
    PHOTO,
    VIDEO
}
