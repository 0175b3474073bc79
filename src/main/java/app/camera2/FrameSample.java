/*
 * Immutable record of one capture result's white-balance state, matched to frames by timestampNs.
 * The constructor stores the arrays as given and derives two flags from the other arguments.
 */
package app.camera2;

/** White-balance data of one capture result: gains, colour transform and tone curves, keyed by sensor time. */
public final class FrameSample {
    public final long timestampNs;
    public final float[] gains;
    public final float[] colorMatrix;
    public final boolean autoMode;
    public final boolean locked;
    public final boolean aeOff;
    public final String sourceId;
    public final float[][] curveMatrices;
    public final boolean stabilize;
    public final boolean smoothReference;
    public final boolean valid;

    public FrameSample(long timestampNs, float[] gains, float[] colorMatrix, boolean autoMode, boolean locked, boolean aeOff, String sourceId, float[][] curveMatrices, boolean stabilize) {
        this.timestampNs = timestampNs;
        this.gains = gains;
        this.colorMatrix = colorMatrix;
        this.autoMode = autoMode;
        this.locked = locked;
        this.aeOff = aeOff;
        this.sourceId = sourceId;
        this.curveMatrices = curveMatrices;
        this.stabilize = stabilize;
        // True whenever white balance is held, either locked or not in auto mode. Only auto and
        // unlocked gives false.
        this.smoothReference = locked || !autoMode;
        // Needs at least three gains; a null or shorter gains array marks the sample unusable.
        this.valid = gains != null && gains.length >= 3;
    }
}
