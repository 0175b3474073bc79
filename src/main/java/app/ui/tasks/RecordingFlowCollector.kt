package app.ui.tasks

import com.norberel.app.ui.MainActivity
import kotlinx.coroutines.flow.collectLatest

/**
 * Collects the latest values of `recordingFlow`.
 */
suspend fun MainActivity.collectRecordingFlow() {
    // A newer recordingFlow value cancels any animateLayoutWeight call still suspended.
    cameraState.recordingFlow.collectLatest(this::animateLayoutWeight)
}
