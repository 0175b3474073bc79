package app.camera.model;

/** Lens binding mode; prefValue is the int stored under pref_lens_binding_mode (0 is AUTO, the default). */
public enum MultiCameraMode {
    AUTO(0),
    DIRECT(1),
    LOGICAL(2);

    public final int prefValue;

    MultiCameraMode(int prefValue) {
        this.prefValue = prefValue;
    }
}
