package app.ui.tasks

import com.norberel.app.ui.MainActivity
import kotlinx.coroutines.flow.collectLatest

/**
 * Collects the latest values of `layoutFlow`.
 */
suspend fun MainActivity.collectLayoutFlow() {
    // A newer layoutFlow value cancels any weightAnimationCollector call still suspended.
    cameraState.layoutFlow.collectLatest(this::weightAnimationCollector)
}
