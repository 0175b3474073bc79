/*
 * Hands exposureFlow and an activity-bound ExposureUpdateCoroutine to f; run suspends for as long
 * as f does.
 */
package app.ui.tasks

import V2.f
import app.ui.tasks.collectLatest as f
import com.norberel.app.ui.MainActivity

class ActivityUpdatesCollector(private val activity: MainActivity) {
    suspend fun run() {
        activity.cameraState.exposureFlow.f(ExposureUpdateCoroutine(activity))
    }
}
