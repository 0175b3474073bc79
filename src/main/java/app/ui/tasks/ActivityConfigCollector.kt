package app.ui.tasks

import kotlinx.coroutines.flow.collectLatest
import com.norberel.app.ui.MainActivity

class ActivityConfigCollector(private val activity: MainActivity) {
    suspend fun run() {
        // Binds this activity's checkbox flow to a new CheckboxSyncCoroutine on each run.
        activity.cameraState.checkboxFlow.collectLatest(CheckboxSyncCoroutine(activity, null) as suspend (Any?) -> Unit)
    }
}
