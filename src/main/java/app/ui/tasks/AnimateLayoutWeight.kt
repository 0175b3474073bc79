package app.ui.tasks

import android.widget.LinearLayout
import com.norberel.app.ui.MainActivity

/**
 * Splits the layout weight between the filled and the remaining part of the meter.
 *
 * `fraction` is the filled share; the filled part is colored green below 0.7,
 * amber below 0.85 and red above, or white while the controller flag is set.
 */
fun MainActivity.animateLayoutWeight(fraction: Float) {
    val leftParams = binding.meterFill.layoutParams as LinearLayout.LayoutParams
    // Clamped so the fill keeps a nonzero weight; fraction 0.3 gives 0.3 here and 0.7 below.
    leftParams.weight = fraction.coerceIn(0.001f, 1f)
    binding.meterFill.layoutParams = leftParams
    val rightParams = binding.meterRemainder.layoutParams as LinearLayout.LayoutParams
    // Mirrors the fill's clamp; a fraction above 1 leaves the remainder at 0.
    rightParams.weight = (1f - fraction).coerceIn(0f, 0.999f)
    binding.meterRemainder.layoutParams = rightParams

    val color = if (cameraState.controller.focusInfo.flag.value) {
        0xFFFFFFFF.toInt()
    } else {
        if (fraction < 0.7f) 0xFF10B981.toInt() else if (fraction < 0.85f) 0xFFF59E0B.toInt() else 0xFFEF4444.toInt()
    }
    binding.meterFill.setBackgroundColor(color)
}
