/*
 * Collects colourProfile with collectLatest, handing each value to a VisibilityUpdateJob that
 * holds the given layout and text view; a newer value cancels the older handler.
 */
package app.ui.tasks

import android.widget.LinearLayout
import android.widget.TextView
import kotlinx.coroutines.flow.collectLatest
import com.norberel.app.ui.MainActivity

class LayoutTextCollector(
    private val activity: MainActivity,
    private val layout: LinearLayout,
    private val view: TextView
) {
    suspend fun run() {
        activity.cameraState.colourProfile.collectLatest(VisibilityUpdateJob(layout, view, null) as suspend (Any?) -> Unit)
    }
}
