/*
 * Collects tapMeteringMode with collectLatest, so a newer mode cancels the MeteringModeCoroutine
 * still running for the previous one.
 */
package app.ui.tasks

import com.norberel.app.ui.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class StateFlowCollector(private val activity: MainActivity) {
    suspend operator fun invoke(scope: CoroutineScope) {
        activity.cameraState.tapMeteringMode.collectLatest(MeteringModeCoroutine(activity, null) as suspend (Any?) -> Unit)

    }
}
