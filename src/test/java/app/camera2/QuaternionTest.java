/*
 * Checks Quaternion arithmetic with plain JUnit: one test traces the basis products i·j = k, j·i =
 * −k, j·k = i, k·i = j and i·i = −1, which shows the product depends on order, and another checks
 * normalization and its near-zero case.
 */
package app.camera2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class QuaternionTest {
    private static void assertQuaternion(double w, double x, double y, double z, Quaternion q) {
        assertEquals(w, q.w, 1e-12);
        assertEquals(x, q.x, 1e-12);
        assertEquals(y, q.y, 1e-12);
        assertEquals(z, q.z, 1e-12);
    }

    @Test
    public void multiplyIsTheHamiltonProductInOrder() {
        Quaternion i = new Quaternion(0, 1, 0, 0), j = new Quaternion(0, 0, 1, 0), k = new Quaternion(0, 0, 0, 1);
        assertQuaternion(0, 0, 0, 1, i.multiply(j));
        assertQuaternion(0, 0, 0, -1, j.multiply(i));
        assertQuaternion(0, 1, 0, 0, j.multiply(k));
        assertQuaternion(0, 0, 1, 0, k.multiply(i));
        assertQuaternion(-1, 0, 0, 0, i.multiply(i));
    }

    @Test
    public void normalizedScalesToUnitLengthAndFallsBackToIdentityNearZero() {
        // (2,2,2,2) has length √16 = 4, so each component divides to 0.5.
        assertQuaternion(0.5, 0.5, 0.5, 0.5, new Quaternion(2, 2, 2, 2).normalized());
        // A length of 1e-13 gives back the shared IDENTITY object itself rather than a scaled
        // copy, which is why assertSame is used.
        assertSame(Quaternion.IDENTITY, new Quaternion(1e-13, 0, 0, 0).normalized());
    }
}
