package app.ui.tasks

import com.norberel.app.ui.MainActivity
import kotlinx.coroutines.flow.collectLatest

/**
 * Collects the latest values of `audioFlow`.
 */
suspend fun MainActivity.collectAudioFlow() {
    // A newer audioFlow value cancels any recordingTimerCoroutine call still suspended.
    cameraState.audioFlow.collectLatest(this::recordingTimerCoroutine)
}
