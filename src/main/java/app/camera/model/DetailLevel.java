package app.camera.model;

/** How much the viewfinder shows; the entries of the UI Detail Level option list, in order. Stored by name(). */
public enum DetailLevel {
    BASIC("Basic"),
    STANDARD("Standard"),
    DETAILED("Detailed");

    public final String label;

    DetailLevel(String label) {
        this.label = label;
    }

    public final String getLabel() {
        return label;
    }
}
