/*
 * Immutable quaternion (w, x, y, z) with normalization and the Hamilton product. IDENTITY doubles
 * as the result for degenerate input.
 */
package app.camera2;

public final class Quaternion {

    public final double w;
    public final double x;

    public final double y;

    public final double z;

    public static final Quaternion IDENTITY = new Quaternion(1.0d, 0.0d, 0.0d, 0.0d);

    public Quaternion(double w, double x, double y, double z) {
        this.w = w;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public final Quaternion normalized() {
        double sqrt = Math.sqrt((this.z * this.z) + ((this.y * this.y) + ((this.x * this.x) + (this.w * this.w))));
        // A length below 1e-12 cannot be divided by meaningfully, so IDENTITY is returned instead
        // of huge or NaN components.
        if (sqrt < 1.0E-12d) {
            return IDENTITY;
        }
        return new Quaternion(this.w / sqrt, this.x / sqrt, this.y / sqrt, this.z / sqrt);
    }

    public final Quaternion multiply(Quaternion q) {
        double w1 = this.w;
        double w2 = q.w;
        double x1 = this.x;
        double x2 = q.x;
        double y1 = this.y;
        double y2 = q.y;
        double z1 = this.z;
        double z2 = q.z;
        // Hamilton product this × q. Swapping the operands flips the sign of the cross terms, so
        // call order matters.
        return new Quaternion(w1 * w2 - x1 * x2 - y1 * y2 - z1 * z2, (x1 * w2) + (w1 * x2) + (y1 * z2) - (z1 * y2), (w1 * y2) - (x1 * z2) + (y1 * w2) + (z1 * x2), (w1 * z2) + (x1 * y2) - (y1 * x2) + (z1 * w2));
    }
}
