package app.ui.tasks

import com.norberel.app.ui.MainActivity
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine

/**
 * Combines the exposure, manual mode, ISO, focus and white balance flows and collects the latest result.
 */
suspend fun MainActivity.combinedStateCollector() {
    // combine emits only after all five flows have a value; collectLatest cancels an unfinished
    // overlay update when a newer combination arrives.
    combine(
        listOf(
            cameraState.settings.exposureFlow,
            cameraState.manualModeFlow,
            cameraState.isoFlow,
            cameraState.focusFlow,
            cameraState.whiteBalanceFlow
        ),
        transform = { data ->
            settingsStateContinuation(data)
        }
    ).collectLatest(
        this::overlayVisibilityUpdate
    )
}
