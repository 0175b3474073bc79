package app.ui.tasks

import com.norberel.app.ui.MainActivity
import kotlinx.coroutines.flow.collectLatest

/**
 * Collects [MainActivity.cameraState.stateUpdates]
 * and forwards each emission to a [StateCollectorCoroutine] coroutine.
 */
suspend fun MainActivity.collectStateUpdates() {
    // collectLatest cancels a still-running handler once a newer state arrives.
    cameraState.stateUpdates.collectLatest(StateCollectorCoroutine(this, null))
}
