/*
 * Hands checkboxFlow and an activity-bound CheckboxSyncCoroutine to f; run suspends for as long as
 * f does.
 */
package app.ui.tasks

import V2.f
import app.ui.tasks.collectLatest as f
import com.norberel.app.ui.MainActivity

class ActivityConfigCollector(private val activity: MainActivity) {
    suspend fun run() {
        activity.cameraState.checkboxFlow.f(CheckboxSyncCoroutine(activity))
    }
}
