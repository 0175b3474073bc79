package app.ui.tasks

import com.norberel.app.ui.MainActivity
import kotlinx.coroutines.flow.collectLatest

/**
 * Collects the latest values of `gridFlow`.
 */
suspend fun MainActivity.collectGridFlow() {
    // A newer gridFlow value cancels any mainActivityRefreshCoroutine call still suspended.
    cameraState.gridFlow.collectLatest(this::mainActivityRefreshCoroutine)
}
