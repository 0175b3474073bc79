/*
 * Multiplies by C1, rotates left 15 bits, then multiplies by C2; overflow wraps silently.
 */
package app.core;

public abstract class HashMixer {
    private static final int C1 = -862048943;
    private static final int C2 = 461845907;

    public static int mix(int h) {
        return ((Integer.rotateLeft(h * C1, 15) * C2));
    }
}
