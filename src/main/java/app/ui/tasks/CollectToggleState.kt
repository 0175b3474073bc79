package app.ui.tasks

import com.norberel.app.ui.MainActivity
import kotlinx.coroutines.flow.collectLatest

/**
 * Collects [MainActivity.cameraState.toggleState]
 * and forwards each emission to a [ToggleSyncTask] coroutine.
 */
suspend fun MainActivity.collectToggleState() {
    // Only the newest toggle state finishes; earlier handlers are cancelled mid-run.
    cameraState.toggleState.collectLatest(ToggleSyncTask(this, null))
}
