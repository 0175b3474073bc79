/*
 * Collects the camera state's autoTempFlow with collectLatest, so a newer value cancels the
 * AutoTempCoroutine still handling the previous one.
 */
package app.ui.tasks

import com.norberel.app.ui.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class ActivityFlowCollector(private val activity: MainActivity) {
    suspend operator fun invoke(scope: CoroutineScope) {
        activity.cameraState.autoTempFlow.collectLatest(AutoTempCoroutine(activity, null) as suspend (Any?) -> Unit)

    }
}
