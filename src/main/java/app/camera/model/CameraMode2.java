package app.camera.model;

/** Manual control shown on the dial; ClickDispatcher and ScrollPositionTask switch on these ordinals. */
public enum CameraMode2 {
    ISO,
    SHUTTER,
    FOCUS,
    TEMP,
    EV
}
