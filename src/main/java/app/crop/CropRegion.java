package app.crop;

/** A crop region of the preview, stored on the activity when it changes. */
public final class CropRegion {
}
