/*
 * Turns an animator's progress into a rotation for one button's icon, passing offset plus delta
 * times the animated value to rotateButtonIcon on every frame.
 */
package app.ui.tasks

import android.animation.ValueAnimator
import android.widget.ImageButton
import com.norberel.app.ui.MainActivity
import kotlin.jvm.internal.Ref

class ButtonAlphaUpdater(
    private val activity: MainActivity,
    private val button: ImageButton,
    private val offset: Float,
    private val delta: Ref.FloatRef
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(anim: ValueAnimator) {
        val value = anim.animatedValue as Float
        // The shared delta is read on each frame, so its holder can change it mid-animation; for
        // example, delta 90, value 0.5 and offset 10 give 55.
        val rotation = delta.element * value + offset
        activity.rotateButtonIcon(button, rotation)
    }
}
