/*
 * Reacts to scroll changes in a way chosen by kind: 0 and 1 forward the horizontal or vertical
 * offset to the activity, while 2 and every other value treat a vertical or horizontal row of
 * TextViews as a dial. For a dial, each child fades and shrinks with its distance from the
 * viewport centre, the nearest child turns red and the rest white, and that child's index goes to
 * applyDialValue unless dialScrollPending is set.
 */
package app.ui.tasks

import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.norberel.app.ui.MainActivity

class TabScrollListener(private val activity: MainActivity, private val kind: Int) : View.OnScrollChangeListener {

    override fun onScrollChange(v: View?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        when (kind) {
            0 -> activity.updateFabVisibility(scrollX)
            1 -> activity.handleVerticalScroll(scrollY)
            2 -> {
                // Viewport centre in content coordinates, e.g. scrollY 300 with a view height of
                // 800 gives 700.
                val centerY = scrollY + activity.binding.scrollView109.height / 2
                var closestIdx = -1
                var minDist = Int.MAX_VALUE
                val childCount = activity.binding.linearLayout105.childCount
                for (i in 0 until childCount) {
                    // Every child must be a TextView, or this cast throws.
                    val child = activity.binding.linearLayout105.getChildAt(i) as TextView
                    val childCenterY = child.top + child.height / 2
                    val dist = Math.abs(childCenterY - centerY)
                    // Alpha falls off linearly over 120 dp: at density 2 the span is 240 px, so a
                    // child 120 px from centre gets 0.5, and one 192 px or farther is clamped to
                    // 0.2.
                    val alpha = (1.0f - dist / (activity.resources.displayMetrics.density * 120f)).coerceIn(0.2f, 1.0f)
                    child.alpha = alpha
                    // Maps alpha 0.2 to 1.0 onto scale 0.8 to 1.2, e.g. alpha 0.5 gives 0.8 + 0.3
                    // × 0.5 = 0.95.
                    val scale = 0.8f + (alpha - 0.2f) * 0.4f / 0.8f
                    child.scaleX = scale
                    child.scaleY = scale
                    // Strict less-than keeps the lower index when two children are equally far
                    // from centre.
                    if (dist < minDist) {
                        minDist = dist
                        closestIdx = i
                    }
                }
                // closestIdx stays -1 when the layout has no children, so nothing is coloured or
                // applied.
                if (closestIdx != -1) {
                    // A second pass is needed because the nearest child is known only after every
                    // distance has been measured.
                    for (i in 0 until childCount) {
                        val child = activity.binding.linearLayout105.getChildAt(i) as TextView
                        if (i == closestIdx) {
                            child.setTextColor(Color.parseColor("#FF4444"))
                        } else {
                            child.setTextColor(Color.WHITE)
                        }
                    }
                    // While dialScrollPending is true, the highlight still moves but no value is
                    // applied.
                    if (!activity.dialScrollPending) {
                        // Passes the child's index, not its text.
                        activity.applyDialValue(closestIdx)
                    }
                }
            }
            else -> {
                // Any kind other than 0, 1 or 2 lands here and runs the same dial logic
                // horizontally on linearLayout106, using left and width in place of top and
                // height.
                val centerX = scrollX + activity.binding.horizontalScrollView110.width / 2
                var closestIdx = -1
                var minDist = Int.MAX_VALUE
                val childCount = activity.binding.linearLayout106.childCount
                for (i in 0 until childCount) {
                    val child = activity.binding.linearLayout106.getChildAt(i) as TextView
                    val childCenterX = child.left + child.width / 2
                    val dist = Math.abs(childCenterX - centerX)
                    val alpha = (1.0f - dist / (activity.resources.displayMetrics.density * 120f)).coerceIn(0.2f, 1.0f)
                    child.alpha = alpha
                    val scale = 0.8f + (alpha - 0.2f) * 0.4f / 0.8f
                    child.scaleX = scale
                    child.scaleY = scale
                    if (dist < minDist) {
                        minDist = dist
                        closestIdx = i
                    }
                }
                if (closestIdx != -1) {
                    for (i in 0 until childCount) {
                        val child = activity.binding.linearLayout106.getChildAt(i) as TextView
                        if (i == closestIdx) {
                            child.setTextColor(Color.parseColor("#FF4444"))
                        } else {
                            child.setTextColor(Color.WHITE)
                        }
                    }
                    if (!activity.dialScrollPending) {
                        activity.applyDialValue(closestIdx)
                    }
                }
            }
        }
    }
}
