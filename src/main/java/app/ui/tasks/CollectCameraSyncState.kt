package app.ui.tasks

import com.norberel.app.ui.MainActivity
import kotlinx.coroutines.flow.collectLatest

/**
 * Collects [MainActivity.cameraState.cameraSyncState]
 * and forwards each emission to a [CameraStateSyncTask] coroutine.
 */
suspend fun MainActivity.collectCameraSyncState() {
    // collectLatest drops an unfinished sync when a newer sync state is emitted.
    cameraState.cameraSyncState.collectLatest(CameraStateSyncTask(this, null))
}
