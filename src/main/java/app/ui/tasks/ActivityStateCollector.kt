/*
 * Collects refreshFlow with collectLatest, so each new value cancels the StateRefreshCoroutine
 * still handling the previous one.
 */
package app.ui.tasks

import kotlinx.coroutines.flow.collectLatest
import com.norberel.app.ui.MainActivity

class ActivityStateCollector(private val activity: MainActivity) {
    suspend fun run() {
        activity.cameraState.refreshFlow.collectLatest(StateRefreshCoroutine(activity, null) as suspend (Any?) -> Unit)
    }
}
