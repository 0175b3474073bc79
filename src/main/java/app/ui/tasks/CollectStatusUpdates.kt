package app.ui.tasks

import com.norberel.app.ui.MainActivity
import kotlinx.coroutines.flow.collectLatest

/**
 * Collects [MainActivity.cameraState.statusUpdates]
 * and forwards each emission to a [StatusUpdateTask] coroutine.
 */
suspend fun MainActivity.collectStatusUpdates() {
    // A newer status cancels the handler still processing an older update.
    cameraState.statusUpdates.collectLatest(StatusUpdateTask(this, null) as suspend (Any?) -> Unit)
}
