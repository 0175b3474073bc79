/*
 * Hands buttonStateFlow and an activity-bound ButtonStateUpdateJob to f; run suspends for as long
 * as f does.
 */
package app.ui.tasks

import V2.f
import app.ui.tasks.collectLatest as f
import com.norberel.app.ui.MainActivity

class ActivityTimerCollector(private val activity: MainActivity) {
    suspend fun run() {
        activity.cameraState.buttonStateFlow.f(ButtonStateUpdateJob(activity))
    }
}
