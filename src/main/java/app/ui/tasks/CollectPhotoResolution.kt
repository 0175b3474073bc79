package app.ui.tasks

import com.norberel.app.ui.MainActivity
import kotlinx.coroutines.flow.collectLatest

/**
 * Collects [MainActivity.cameraState.photoResolution]
 * and forwards each emission to a [PhotoResolutionSyncTask] coroutine.
 */
suspend fun MainActivity.collectPhotoResolution() {
    // A newer resolution cancels the handler still applying the previous one.
    cameraState.photoResolution.collectLatest(PhotoResolutionSyncTask(this, null) as suspend (Any?) -> Unit)
}
