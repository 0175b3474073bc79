package app.ui.tasks

import com.norberel.app.ui.MainActivity
import kotlinx.coroutines.flow.collectLatest

/**
 * Collects the latest values of `settingsSyncFlow`.
 */
suspend fun MainActivity.collectSettingsSyncFlow() {
    // A newer settingsSyncFlow value cancels any toggleSyncCoroutine call still suspended.
    cameraState.settingsSyncFlow.collectLatest(this::toggleSyncCoroutine)
}
