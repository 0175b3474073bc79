package app.ui.tasks

import com.norberel.app.ui.MainActivity
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine

/**
 * Combines the manual mode, stabilisation, capture mode and codec flows and collects the latest result.
 */
suspend fun MainActivity.combinedFlowCollector() {
    // Emits only after all four flows have a value; list order fixes each value's position in the
    // combined array.
    combine(
        listOf(
            cameraState.manualModeFlow,
            cameraState.settings.stabilisationFlow,
            cameraState.captureModeFlow,
            cameraState.settings.codecFlow
        ),
        ControlStateContinuation(5)
    ).collectLatest(this::recordingControlsUpdate)
}
