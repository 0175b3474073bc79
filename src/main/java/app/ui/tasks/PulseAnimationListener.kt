/*
 * On each animation frame, sets the button's equal padding on all four sides and the drawable's
 * corner radius by linear interpolation between their start and end values, using the animator's
 * current Float value as the fraction.
 */
package app.ui.tasks

import android.graphics.drawable.GradientDrawable
import android.widget.ImageButton

class PulseAnimationListener(
    private val startPadding: Int,
    private val endPadding: Int,
    private val button: ImageButton,
    private val core: GradientDrawable,
    private val startRadius: Float,
    private val endRadius: Float
) : android.animation.ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: android.animation.ValueAnimator) {
        val fraction = animation.animatedValue as Float
        // Example: with padding 10 to 20 and a fraction of 0.55, the result is 15.5, which toInt
        // truncates to 15.
        val padding = (startPadding + (endPadding - startPadding) * fraction).toInt()
        button.setPadding(padding, padding, padding, padding)
        core.cornerRadius = startRadius + (endRadius - startRadius) * fraction
    }
}
