/*
 * Passes every repository state value to StateChangeCollector; its Nothing return means it ends
 * only by cancellation or an exception.
 */
package app.ui.tasks

import com.norberel.app.ui.MainActivity
import kotlinx.coroutines.CoroutineScope

class ModeStateCollector(private val activity: MainActivity) {
    suspend operator fun invoke(scope: CoroutineScope): Nothing {
        activity.cameraState.repository.state.collect(StateChangeCollector(activity, 4))
    }
}
