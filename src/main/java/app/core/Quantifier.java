package app.core;

/** Field tag of a descriptor property. */
public final class Quantifier {
    public final int tag;

    public Quantifier(int tag) {
        this.tag = tag;
    }
}
