/*
 * Runs SettingsSyncCoroutine for each settings sync, cancelling any run still in progress.
 */
package app.ui.tasks

import com.norberel.app.ui.MainActivity
import kotlinx.coroutines.flow.collectLatest

suspend fun MainActivity.collectSettingsSyncs() {
    cameraState.settingsSyncs
        .collectLatest(SettingsSyncCoroutine(this))
}
