package app.camera2;

/** Mutable double holder. */
public final class DoubleBox {
    /**
     * Starts at 0.0. Callers read and write it directly, without synchronisation.
     */
    public double value;
}
