package app.ui.tasks

import com.norberel.app.ui.MainActivity
import kotlinx.coroutines.flow.collectLatest

/**
 * Collects [MainActivity.cameraState.immersiveMode]
 * and forwards each emission to an [ImmersiveModeContinuation] coroutine.
 */
suspend fun MainActivity.collectImmersiveMode() {
    // A newer immersive mode cancels the handler still applying the old one.
    cameraState.immersiveMode.collectLatest(ImmersiveModeContinuation(this, null) as suspend (Any?) -> Unit)
}
