package app.ui.tasks

import V2.f
import com.norberel.app.ui.MainActivity

class ActivityMetricsCollector(private val activity: MainActivity) {
    suspend fun run() {
        // Binds this activity's settings flow to a new SettingsSyncCoroutine2 on each run.
        activity.cameraState.settingsFlow.f(SettingsSyncCoroutine2(activity))
    }
}
