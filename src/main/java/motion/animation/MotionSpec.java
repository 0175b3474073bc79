/*
 * Turns an animator resource into per-property timings and value holders keyed by property name.
 * fromResource inflates the resource, then either flattens a top-level AnimatorSet to its direct
 * children or wraps a single animator in a list. It passes the list to fromAnimators, which
 * requires every entry to be an ObjectAnimator. Equality, hashing and toString look only at the
 * timings, so two specs with the same timings but different values compare equal.
 */
package motion.animation;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.util.Log;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import collection.ArrayMap;

import java.util.ArrayList;

public final class MotionSpec {
    public final ArrayMap timings = new ArrayMap();
    public final ArrayMap propertyValues = new ArrayMap();

    public static MotionSpec fromResource(Context context, int resId) {
        try {
            Animator animator = AnimatorInflater.loadAnimator(context, resId);
            if (animator instanceof AnimatorSet) {
                return fromAnimators(((AnimatorSet) animator).getChildAnimations());
            }
            if (animator != null) {
                ArrayList animators = new ArrayList();
                animators.add(animator);
                return fromAnimators(animators);
            }
            return null;
        } catch (Exception e) {
            Log.w("MotionSpec", "Can't load animation resource ID #0x" + Integer.toHexString(resId), e);
            return null;
        }
    }

    public static MotionSpec fromAnimators(ArrayList animators) {
        MotionSpec spec = new MotionSpec();
        int size = animators.size();
        for (int i = 0; i < size; i++) {
            Animator animator = (Animator) animators.get(i);
            // Any entry that is not an ObjectAnimator stops the whole build with
            // IllegalArgumentException, even when earlier entries were fine.
            if (animator instanceof ObjectAnimator) {
                ObjectAnimator objAnimator = (ObjectAnimator) animator;
                String propertyName = objAnimator.getPropertyName();
                PropertyValuesHolder[] valuesHolders = objAnimator.getValues();
                // Both maps use the property name as the key, so two animators on the same
                // property share one key.
                spec.propertyValues.put(propertyName, valuesHolders);
                
                String timingKey = objAnimator.getPropertyName();
                long startDelay = objAnimator.getStartDelay();
                long duration = objAnimator.getDuration();
                TimeInterpolator interpolator = objAnimator.getInterpolator();
                
                // Null and AccelerateDecelerateInterpolator both become the shared
                // accelerate-decelerate instance; Accelerate and Decelerate map to their shared
                // counterparts; any other interpolator is kept as it is.
                if (!(interpolator instanceof AccelerateDecelerateInterpolator) && interpolator != null) {
                    if (interpolator instanceof AccelerateInterpolator) {
                        interpolator = AnimationUtils.ACCELERATE_INTERPOLATOR;
                    } else if (interpolator instanceof DecelerateInterpolator) {
                        interpolator = AnimationUtils.DECELERATE_INTERPOLATOR;
                    }
                } else {
                    interpolator = AnimationUtils.ACCELERATE_DECELERATE_INTERPOLATOR;
                }
                
                MotionTiming timing = new MotionTiming();
                timing.repeatCount = 0;
                timing.repeatMode = 1;
                timing.startDelay = startDelay;
                timing.duration = duration;
                timing.interpolator = interpolator;
                timing.repeatCount = objAnimator.getRepeatCount();
                timing.repeatMode = objAnimator.getRepeatMode();
                spec.timings.put(timingKey, timing);
            } else {
                throw new IllegalArgumentException("Animator must be an ObjectAnimator: " + animator);
            }
        }
        return spec;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MotionSpec)) {
            return false;
        }
        MotionSpec spec = (MotionSpec) other;
        // propertyValues is ignored here and in hashCode, which keeps the two consistent.
        return this.timings.equals(spec.timings);
    }

    @Override
    public final int hashCode() {
        return this.timings.hashCode();
    }

    @Override
    public final String toString() {
        // Includes the identity hash so that distinct instances with equal timings can be told
        // apart in logs.
        return "\n" + MotionSpec.class.getName() + "{" + Integer.toHexString(System.identityHashCode(this)) + " timings: " + this.timings + "}\n";
    }
}
