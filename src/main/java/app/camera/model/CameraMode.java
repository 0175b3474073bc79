package app.camera.model;

/** Video stabilisation mode; StabilizationLabelCoroutine reads ordinals 2 to 4 as OIS, EIS and OIS+EIS. Stored by name(). */
public enum CameraMode {
    AUTO("Auto"),
    NONE("Off"),
    OIS_ONLY("OIS only"),
    EIS_ONLY("EIS only"),
    OIS_AND_EIS("OIS+EIS"),
    APP("App");

    public final String label;

    CameraMode(String label) {
        this.label = label;
    }
}
