package app.ui.tasks

import com.norberel.app.ui.MainActivity
import kotlinx.coroutines.flow.collectLatest

/**
 * Collects the latest values of `timerFlow`.
 */
suspend fun MainActivity.collectTimerFlow() {
    // A newer timerFlow value cancels any controlVisibilityCoroutine call still suspended.
    cameraState.timerFlow.collectLatest(this::controlVisibilityCoroutine)
}
