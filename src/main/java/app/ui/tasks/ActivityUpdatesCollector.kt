package app.ui.tasks

import kotlinx.coroutines.flow.collectLatest
import com.norberel.app.ui.MainActivity

class ActivityUpdatesCollector(private val activity: MainActivity) {
    suspend fun run() {
        // Binds this activity's exposure flow to a new ExposureUpdateCoroutine on each run.
        activity.cameraState.exposureFlow.collectLatest(ExposureUpdateCoroutine(activity, null) as suspend (Any?) -> Unit)
    }
}
