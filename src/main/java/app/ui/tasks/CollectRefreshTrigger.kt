package app.ui.tasks

import com.norberel.app.ui.MainActivity
import kotlinx.coroutines.flow.collectLatest

/**
 * Collects [MainActivity.cameraState.refreshTrigger]
 * and forwards each emission to an [ActivityRefreshTask] coroutine.
 */
suspend fun MainActivity.collectRefreshTrigger() {
    // A new trigger cancels any refresh still in progress for an earlier one.
    cameraState.refreshTrigger.collectLatest(ActivityRefreshTask(this, null) as suspend (Any?) -> Unit)
}
