package app.camera.model;

/** Zebra stripe level; the entries of the Zebra Stripes option list, in order. level is the fraction of full brightness. Stored by name(). */
public enum ZebraLevel {
    OFF("Off", 1f),
    SKIN("Skin", 0.70f),
    HIGHLIGHTS("Highlights", 0.96f),
    CLIPPING("Clipping", 1f);

    public final String label;
    public final float level;

    ZebraLevel(String label, float level) {
        this.label = label;
        this.level = level;
    }

    public final String getLabel() {
        return label;
    }
}
