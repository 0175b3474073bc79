/*
 * Copies each frame's animated Int into the drawable's alpha, so the animator must emit Int values
 * within 0–255.
 */
package app.ui.tasks

import android.animation.ValueAnimator
import android.graphics.drawable.GradientDrawable

class HaloAlphaListener(private val drawable: GradientDrawable) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        drawable.alpha = animation.animatedValue as Int
    }
}
