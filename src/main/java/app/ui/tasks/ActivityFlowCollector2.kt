package app.ui.tasks

import kotlinx.coroutines.flow.collectLatest
import com.norberel.app.ui.MainActivity

class ActivityFlowCollector2(private val activity: MainActivity) {
    suspend fun run() {
        // Binds this activity's label flow to a new OptimisedLabelUpdate on each run.
        activity.cameraState.labelFlow.collectLatest(OptimisedLabelUpdate(activity, null) as suspend (Any?) -> Unit)
    }
}
