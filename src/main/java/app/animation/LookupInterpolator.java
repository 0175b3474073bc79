package app.animation;

import android.view.animation.Interpolator;

import com.google.android.material.animation.AnimationUtils;

/**
 * An interpolator that reads its output from a table of evenly spaced values.
 */
public abstract class LookupInterpolator implements Interpolator {
  public final float stepSize;
  public final float[] values;

  /**
   * Creates an interpolator corresponding to the given value table.
   *
   * @param values the output values, evenly spaced over the input range 0 to 1
   */
  public LookupInterpolator(float[] values) {
    this.values = values;
    // Needs at least two values; with one, the float division gives an infinite step size.
    stepSize = 1f / (values.length - 1);
  }

  @Override
  public final float getInterpolation(float position) {
    // Both ends are pinned to exactly 0 and 1 whatever the table holds.
    if (position >= 1.0f) return 1.0f;
    if (position <= 0.0f) return 0.0f;

    // Compute the indexes of the values between which the desired
    // progress will be inter/extra-polated
    int index = Math.min((int) (position * (values.length - 1)), values.length - 2);
    float indexStart = index * stepSize;
    return AnimationUtils.lerp(values[index], values[index + 1], (position - indexStart) / stepSize);
  }
}
