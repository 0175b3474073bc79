/*
 * Performs one deferred UI step on MainActivity, chosen by mode. position serves as that step's
 * index or count. Modes 0 and 1 centre a list child in its scroll view and post a follow-up
 * action; modes 2 and 3 jump the portrait HUD scroller. Mode 4 shows a countdown, mode 5 rotates
 * and resizes HUD tiles before fading in the portrait HUD, and any other mode restores the
 * controls disabled by the audit sweep.
 */
package app.ui.tasks

import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import com.norberel.app.ui.MainActivity
import com.norberel.app.ui.tasks.DelayedAction
import androidx.core.view.OneShotPreDrawListener

class DelayedScrollTask(private val activity: MainActivity, private val position: Int, private val mode: Int) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                // THE DYNAMIC HORIZONTAL SCROLLER
                // Center the selected child horizontally in the scroll view
                val l: LinearLayout = activity.binding.linearLayout106
                val child = l.getChildAt(position)
                val target: Int
                // A missing or unmeasured child (width 0) falls back to position * dropCount. For
                // example, left 300 and width 100 give a centre of 350, and a 400-wide scroller
                // then gives a target of 150.
                if (child != null && child.width > 0) {
                    val childCenter = child.left + (child.width / 2)
                    target = childCenter - (activity.binding.horizontalScrollView110.width / 2)
                } else {
                    target = position * activity.dropCount
                }
                // HorizontalScrollView clamps the target to its scroll range, so negative targets
                // near the start scroll to 0.
                activity.binding.horizontalScrollView110.smoothScrollTo(target, 0)
                val r2 = DelayedAction(activity, 14)
                // Posting on the scroll view runs the follow-up on the UI thread 150 ms after the
                // smooth scroll starts.
                activity.binding.horizontalScrollView110.postDelayed(r2, 150)
            }

            1 -> {
                val l: LinearLayout = activity.binding.linearLayout105
                val child = l.getChildAt(position)
                val target: Int
                // This is the vertical counterpart: it centres on child height and falls back to
                // position * frameCount.
                if (child != null && child.height > 0) {
                    val childCenter = child.top + (child.height / 2)
                    target = childCenter - (activity.binding.scrollView109.height / 2)
                } else {
                    target = position * activity.frameCount
                }
                activity.binding.scrollView109.smoothScrollTo(0, target)
                val s = DelayedAction(activity, 8)
                activity.binding.scrollView109.postDelayed(s, 150)
            }
            2, 3 -> {
                // Modes 2 and 3 share one non-animated jump to the offset that
                // getPortraitHudOffset computes for position.
                val targetScroll = activity.getPortraitHudOffset(position)
                activity.binding.horizontalScrollView123.scrollTo(targetScroll, 0)
            }

            4 -> {
                // The countdown is shown with the value one below position.
                activity.showCountdown(position - 1)
            }

            5 -> {
                // Columns are rearranged before the tiles are rotated and resized.
                activity.rearrangeColumns()
                val rotationValue = activity.getRotationDegrees(position)
                val targetsRaw = arrayOf(
                    activity.binding.linearLayout158, activity.binding.linearLayout160,
                    activity.binding.linearLayout156, activity.binding.linearLayout154,
                    activity.binding.linearLayout164, activity.binding.linearLayout162
                )
                targetsRaw.forEach { targetConcrete ->
                    targetConcrete.rotation = rotationValue
                    targetConcrete.layoutDirection = View.LAYOUT_DIRECTION_LTR
                    val lpRaw = targetConcrete.layoutParams
                    // The cast requires each tile's parent to be a LinearLayout; any other parent
                    // type throws ClassCastException.
                    val lp = lpRaw as LinearLayout.LayoutParams
                    lp.width = activity.dpToPx(86)
                    lp.height = activity.dpToPx(50)
                    lp.marginStart = 0
                    lp.marginEnd = activity.dpToPx(4)
                    // Setting layoutParams again is what makes the changed size and margins take
                    // effect in the next layout.
                    targetConcrete.layoutParams = lp
                }
                val hudDashLoad = activity.binding.horizontalScrollView123
                // The HUD is made visible at alpha 0 so it gets laid out without being seen. The
                // listener then runs ScrollSyncRunnable once before bsRoot's next draw and removes
                // itself.
                hudDashLoad.alpha = 0f
                hudDashLoad.visibility = View.VISIBLE
                val bsRoot = activity.binding.hudContainerPortrait
                OneShotPreDrawListener.add(bsRoot, ScrollSyncRunnable(2, bsRoot, activity))
            }
            else -> {
                // Undoes the disabling done when the audit sweep starts; position is reported as
                // the number of shots taken.
                activity.setRecordingEnabled(true)
                activity.binding.textView43.setEnabled(true)
                activity.binding.textView43.setAlpha(1f)
                Toast.makeText(activity, "⚡ Completed $position ISP Audit Shots! Saved to DCIM.", Toast.LENGTH_LONG).show()
             }
        }
    }
}
