package app.camera.model;

/** How exposure may move while recording with 8-bit boost; the entries of its option list, in order. Stored by name(). */
public enum ExposureMode2 {
    FAST("Fast"),
    SMOOTHED("Smooth");

    public final String label;

    ExposureMode2(String label) {
        this.label = label;
    }

    public final String getLabel() {
        return label;
    }
}
