/*
 * Collects the resolution flow and runs activityStateCollector2 for each value, with collectLatest
 * cancelling a call still suspended when another value arrives.
 */
package app.ui.tasks

import kotlinx.coroutines.flow.collectLatest
import com.norberel.app.ui.MainActivity

class ModeStateObserver2(private val activity: MainActivity) {

    suspend fun invoke() {
        activity.cameraState.resolution.collectLatest {
            activity.activityStateCollector2()
        }
    }
}
