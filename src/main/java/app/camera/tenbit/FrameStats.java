/*
 * Holds the mean red, green and blue of a sampled frame plus a spread value; isFlatGreen tests
 * them against fixed thresholds, and equality covers all four fields.
 */
package app.camera.tenbit;

/** Mean channel values of a sampled frame and their spread. */
public final class FrameStats {
    public final int meanR;
    public final int meanG;
    public final int meanB;
    public final int spread;

    public FrameStats(int meanR, int meanG, int meanB, int spread) {
        this.meanR = meanR;
        this.meanG = meanG;
        this.meanB = meanB;
        this.spread = spread;
    }

    /** Whether the frame is uniform and clearly green with dark red and blue. */
    public final boolean isFlatGreen() {
        // A spread above 12 means the frame varies too much to be flat, so the colour test is
        // skipped.
        if (this.spread <= 12) {
            int r = this.meanR;
            int b = this.meanB;
            int max = Math.max(r, b);
            // Example: means 30, 120, 20 pass, because green exceeds the larger of red and blue
            // (30) by 90 ≥ 60 and 30 < 60; means 70, 140, 20 fail because red reaches 60.
            if (this.meanG - max >= 60 && Math.max(r, b) < 60) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof FrameStats)) return false;
        FrameStats other = (FrameStats) o;
        return this.meanR == other.meanR
                && this.meanG == other.meanG
                && this.meanB == other.meanB
                && this.spread == other.spread;
    }

    @Override
    public final int hashCode() {
        return ((Integer.hashCode(this.meanR) * 31 + Integer.hashCode(this.meanG)) * 31
                + Integer.hashCode(this.meanB)) * 31 + Integer.hashCode(this.spread);
    }

    @Override
    public final String toString() {
        return "FrameStats(meanR=" + this.meanR + ", meanG=" + this.meanG + ", meanB=" + this.meanB
                + ", spread=" + this.spread + ")";
    }
}
