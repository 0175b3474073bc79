/*
 * Collects settingsFlow with collectLatest, so each new value cancels the SettingsSyncCoroutine2
 * still handling the previous one.
 */
package app.ui.tasks

import kotlinx.coroutines.flow.collectLatest
import com.norberel.app.ui.MainActivity

class ActivityMetricsCollector(private val activity: MainActivity) {
    suspend fun run() {
        activity.cameraState.settingsFlow.collectLatest(SettingsSyncCoroutine2(activity, null) as suspend (Any?) -> Unit)
    }
}
