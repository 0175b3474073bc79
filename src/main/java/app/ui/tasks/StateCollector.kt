package app.ui.tasks

import com.norberel.app.ui.MainActivity
import kotlinx.coroutines.flow.collectLatest

/**
 * Collects the latest values of `hdrFlow`.
 */
suspend fun MainActivity.stateCollector() {
    // A newer hdrFlow value cancels any gridOpacityUpdate call still suspended.
    cameraState.hdrFlow.collectLatest(this::gridOpacityUpdate)
}
