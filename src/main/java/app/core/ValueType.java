package app.core;

/** Key type of a descriptor property. */
public final class ValueType {
    private ValueType() {}
}
