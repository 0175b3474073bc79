/*
 * Spherically interpolates between two unit orientations for t from 0 to 1, taking the shorter arc
 * and renormalizing the blend.
 */
package app.core;

import app.camera2.Quaternion;

/** Spherical interpolation between two orientations. */
public final class QuaternionLerp {

    private QuaternionLerp() {
    }

    public static Quaternion interpolate(Quaternion a, Quaternion b, double t) {
        double dot = a.w * b.w + a.x * b.x + a.y * b.y + a.z * b.z;
        double bw = b.w, bx = b.x, by = b.y, bz = b.z;
        // q and -q are the same rotation, so negating b when the dot product is negative keeps the
        // arc under 180 degrees.
        if (dot < 0.0d) {
            dot = -dot;
            bw = -bw;
            bx = -bx;
            by = -by;
            bz = -bz;
        }
        double wa;
        double wb;
        // Near-parallel inputs make sin(theta) tiny, so a linear blend avoids dividing by it.
        if (dot > 0.9995d) {
            wa = 1.0d - t;
            wb = t;
        } else {
            double theta = Math.acos(Math.min(dot, 1.0d));
            double sin = Math.sin(theta);
            wa = Math.sin((1.0d - t) * theta) / sin;
            wb = Math.sin(t * theta) / sin;
        }
        return new Quaternion(wa * a.w + wb * bw, wa * a.x + wb * bx, wa * a.y + wb * by, wa * a.z + wb * bz).normalized();
    }
}
