package app.camera.model;

/** Low Cut filter choice; the entries of the Low Cut option list, in order. Stored by name(). */
public enum AudioHighPass {
    OFF("Off", 0f),
    HZ_40("40Hz", 40f),
    HZ_80("80Hz", 80f);

    public final String label;
    public final float frequency;
    public final float cutoff;

    AudioHighPass(String label, float frequency) {
        this.label = label;
        this.frequency = frequency;
        this.cutoff = frequency;
    }
}
