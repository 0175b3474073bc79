package app.camera.settings

import android.animation.ValueAnimator
import android.view.View
import android.widget.LinearLayout

// Scales a container's height and margins by the animated fraction and
// reapplies the LayoutParams each tick.
class LayoutAnimationListener(
    val layoutParams: LinearLayout.LayoutParams,
    val height: Int,
    val topMargin: Int,
    val bottomMargin: Int,
    view: LinearLayout
) : ValueAnimator.AnimatorUpdateListener {
    val view: View = view

    override fun onAnimationUpdate(animator: ValueAnimator) {
        // The animator must emit Float values, or this cast throws. At a fraction of 0.5, a height
        // of 200 becomes 100, truncated toward zero.
        val value = animator.animatedValue as Float
        layoutParams.height = (height * value).toInt()
        layoutParams.topMargin = (topMargin * value).toInt()
        layoutParams.bottomMargin = (bottomMargin * value).toInt()
        // Reassigning the params requests a new layout; changing their fields alone would not
        // re-measure the view.
        view.layoutParams = layoutParams
    }
}
