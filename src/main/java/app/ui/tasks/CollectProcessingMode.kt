package app.ui.tasks

import com.norberel.app.ui.MainActivity
import kotlinx.coroutines.flow.collectLatest

/**
 * Collects [MainActivity.cameraState.processingMode]
 * and forwards each emission to a [ProcessingModeSyncTask] coroutine.
 */
suspend fun MainActivity.collectProcessingMode() {
    // A newer mode cancels the handler still working on the previous one.
    cameraState.processingMode.collectLatest(ProcessingModeSyncTask(this, null) as suspend (Any?) -> Unit)
}
