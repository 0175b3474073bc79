package app.ui.tasks

import com.norberel.app.ui.MainActivity
import kotlinx.coroutines.flow.collectLatest

/**
 * Collects [MainActivity.cameraState.gridType]
 * and forwards each emission to a [GridTypeContinuation] coroutine.
 */
suspend fun MainActivity.collectGridType() {
    // Only the latest grid type is applied; older handlers get cancelled.
    cameraState.gridType.collectLatest(GridTypeContinuation(this, null) as suspend (Any?) -> Unit)
}
