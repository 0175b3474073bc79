package app.ui.tasks

import com.norberel.app.ui.MainActivity
import kotlinx.coroutines.flow.collectLatest

/**
 * Collects [MainActivity.cameraState.previewState]
 * and forwards each emission to a [PreviewStateSyncTask] coroutine.
 */
suspend fun MainActivity.collectPreviewState() {
    // collectLatest cancels the handler for a superseded preview state.
    cameraState.previewState.collectLatest(PreviewStateSyncTask(this, null))
}
