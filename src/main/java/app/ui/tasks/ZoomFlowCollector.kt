package app.ui.tasks

import com.norberel.app.ui.MainActivity
import kotlinx.coroutines.flow.collectLatest

/**
 * Collects the latest values of `zoomFlow`.
 */
suspend fun MainActivity.collectZoomFlow() {
    // Only the newest zoom value is applied; suspended settingsSyncUpdate calls are cancelled.
    cameraState.zoomFlow.collectLatest(this::settingsSyncUpdate)
}
