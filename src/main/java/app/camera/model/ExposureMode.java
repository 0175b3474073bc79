package app.camera.model;

/** Exposure control: automatic, fully manual, or manual ISO or shutter only. */
public enum ExposureMode {
    AUTO,
    MANUAL,
    MANUAL_ISO,
    MANUAL_SHUTTER
}
