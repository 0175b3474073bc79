package app.core;

/** Field tag of a descriptor property. */
public final class RangeCheck {
    public final int tag;

    public RangeCheck(int tag) {
        this.tag = tag;
    }
}
