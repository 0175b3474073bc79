package app.core;

/** Field tag of a descriptor property. */
public final class ValueTag {
    public final int tag;

    public ValueTag(int tag) {
        this.tag = tag;
    }
}
