/*
 * Shared interpolator instances and interpolation helpers; MotionSpec maps platform interpolator
 * classes onto the three Interpolator2 constants.
 */
package motion.animation;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import app.animation.Interpolator2;

import util.TextFormatter;

public abstract class AnimationUtils {
    public static final Interpolator2 ACCELERATE_DECELERATE_INTERPOLATOR = new Interpolator2(1);
    public static final Interpolator2 ACCELERATE_INTERPOLATOR = new Interpolator2(0);
    public static final Interpolator2 DECELERATE_INTERPOLATOR = new Interpolator2(2);
    public static final LinearInterpolator LINEAR_INTERPOLATOR = new LinearInterpolator();

    public static float lerp(float startValue, float endValue, float fraction) {
        return TextFormatter.interpolate(endValue, startValue, fraction, startValue);
    }

    public static float mapRangeClamped(float outStart, float outEnd, float inStart, float inEnd, float value) {
        if (value <= inStart) {
            return outStart;
        }
        // Values at or below inStart give outStart, and values at or above inEnd give outEnd;
        // anything between becomes a fraction for lerp. Example: inStart 10, inEnd 20 and value 15
        // give a fraction of 0.5.
        return value >= inEnd ? outEnd : lerp(outStart, outEnd, (value - inStart) / (inEnd - inStart));
    }

    static {
        new DecelerateInterpolator();
    }

    public static int lerpInt(float fraction, int startValue, int endValue) {
        // Example: fraction 0.5 from 10 to 20 gives round(5) + 10 = 15.
        return Math.round((endValue - startValue) * fraction) + startValue;
    }
}
