/*
 * Static helpers for 3x3 matrices stored row-major in nine-float arrays. Each call returns a new
 * array.
 */
package app.core;

/** Row-major 3x3 matrix math for the colour matrices. */
public final class Matrix3Ops {

    private Matrix3Ops() {
    }

    public static float[] multiply(float[] a, float[] b) {
        float[] out = new float[9];
        for (int r = 0; r < 3; r++) {
            for (int c = 0; c < 3; c++) {
                // Entry (r, c) is row r of a dotted with column c of b.
                out[r * 3 + c] = a[r * 3] * b[c] + a[r * 3 + 1] * b[3 + c] + a[r * 3 + 2] * b[6 + c];
            }
        }
        return out;
    }

    public static float[] invert(float[] m) {
        float a = m[0], b = m[1], c = m[2], d = m[3], e = m[4], f = m[5], g = m[6], h = m[7], i = m[8];
        float c00 = e * i - f * h;
        float c01 = f * g - d * i;
        float c02 = d * h - e * g;
        float det = a * c00 + b * c01 + c * c02;
        // If |det| is below 1e-9, the result is the identity rather than a division by a near-zero
        // determinant.
        if (Math.abs(det) < 1.0E-9f) {
            return new float[]{1f, 0f, 0f, 0f, 1f, 0f, 0f, 0f, 1f};
        }
        // Cofactors over the determinant. For diag(2,4,5), det is 40 and the result is
        // diag(0.5,0.25,0.2).
        float s = 1.0f / det;
        return new float[]{
                c00 * s, (c * h - b * i) * s, (b * f - c * e) * s,
                c01 * s, (a * i - c * g) * s, (c * d - a * f) * s,
                c02 * s, (b * g - a * h) * s, (a * e - b * d) * s};
    }
}
