package app.ui.tasks

import com.norberel.app.ui.MainActivity
import kotlinx.coroutines.flow.collectLatest

/**
 * Collects [MainActivity.cameraState.switchChecked]
 * and forwards each emission to a [SwitchCheckedSyncTask] coroutine.
 */
suspend fun MainActivity.collectSwitchChecked() {
    // Only the latest switch value is handled; older unfinished handlers get cancelled.
    cameraState.switchChecked.collectLatest(SwitchCheckedSyncTask(this, null))
}
