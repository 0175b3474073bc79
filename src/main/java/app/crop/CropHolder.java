package app.crop;

/** Holds the activity a crop region change is reported to. */
public final class CropHolder {
    public final Object owner;

    public CropHolder(Object owner) {
        this.owner = owner;
    }
}
