package app.ui.tasks

import com.norberel.app.ui.MainActivity
import kotlinx.coroutines.flow.collectLatest

/**
 * Collects the latest values of `toggleFlow`.
 */
suspend fun MainActivity.collectToggleFlow() {
    // A newer toggleFlow value cancels any mainActivityStateCoroutine call still suspended.
    cameraState.toggleFlow.collectLatest(this::mainActivityStateCoroutine)
}
