/*
 * Splits a row between view204 and view203 by one fraction and picks view204's color from that
 * fraction unless the clipping flag is set.
 */
package app.ui.tasks

import android.widget.LinearLayout
import com.norberel.app.ui.MainActivity

/**
 * Splits the row between view204 and view203 by [fraction] and colors view204 by its level.
 */
suspend fun MainActivity.weightAnimationCollector(fraction: Float) {
        val binding2 = binding
        val params1 = binding2.view204.layoutParams as LinearLayout.LayoutParams
        // The clamps stop either weight from reaching its extreme: fraction 0 gives 0.001 and
        // 0.999, and fraction 1 gives 1 and 0.
        params1.weight = fraction.coerceIn(0.001f, 1f)
        binding2.view204.layoutParams = params1

        val params2 = binding2.view203.layoutParams as LinearLayout.LayoutParams
        params2.weight = (1f - fraction).coerceIn(0f, 0.999f)
        binding2.view203.layoutParams = params2

        // A true clipping flag overrides the levels: otherwise 0.5 picks the first color, 0.8 the
        // second, and 0.9 the third.
        val color = when {
            cameraState.controller.clippingFlag.value == true -> 0xFFFFFFFF.toInt()
            fraction < 0.7f  -> 0xFF10B981.toInt()
            fraction < 0.85f -> 0xFFF59E0B.toInt()
            else             -> 0xFFEF4444.toInt()
        }
        binding2.view204.setBackgroundColor(color)
}
