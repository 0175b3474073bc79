package app.ui.tasks

import com.norberel.app.ui.MainActivity
import kotlinx.coroutines.flow.collectLatest

/**
 * Collects [MainActivity.cameraState.statusText]
 * and forwards each emission to a [StatusTextContinuation] coroutine.
 */
suspend fun MainActivity.collectStatusText() {
    // collectLatest drops an unfinished handler when newer status text arrives.
    cameraState.statusText.collectLatest(StatusTextContinuation(this, null) as suspend (Any?) -> Unit)
}
