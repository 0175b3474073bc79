package app.camera.model;

/** Audio Processing setting: the phone's default processing or unprocessed (Native) audio. Stored by name(). */
public enum AudioProcessingMode {
    STANDARD("Default"),
    UNPROCESSED("Native");

    public final String label;

    AudioProcessingMode(String label) {
        this.label = label;
    }

    public final String getLabel() {
        return label;
    }
}
