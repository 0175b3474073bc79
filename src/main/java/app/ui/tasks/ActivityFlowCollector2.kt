/*
 * Hands labelFlow and an activity-bound OptimisedLabelUpdate to f; run suspends for as long as f
 * does.
 */
package app.ui.tasks

import V2.f
import app.ui.tasks.collectLatest as f
import com.norberel.app.ui.MainActivity

class ActivityFlowCollector2(private val activity: MainActivity) {
    suspend fun run() {
        activity.cameraState.labelFlow.f(OptimisedLabelUpdate(activity))
    }
}
