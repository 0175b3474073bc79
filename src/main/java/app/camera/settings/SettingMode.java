package app.camera.settings;

/** Capture mode a setting applies to, shown as a badge on its row. */
public enum SettingMode {
    VIDEO("Video"),
    PHOTO("Photo");

    public final String label;

    SettingMode(String label) {
        this.label = label;
    }
}
