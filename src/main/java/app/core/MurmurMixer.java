package app.core;

/** Spreads the bits of a hash code using the MurmurHash3 mixing constants. */
public abstract class MurmurMixer {
  /**
   * Multiplies by the Murmur3 c1 constant, rotates left 15 bits, then multiplies by c2. The
   * products are taken in long and cut back to int, which gives the same low 32 bits as int
   * multiplication that overflows.
   */
  public static int murmurMix(final int h) {
    return (int) (Integer.rotateLeft((int) (h * -862048943L), 15) * 461845907L);
  }
}
