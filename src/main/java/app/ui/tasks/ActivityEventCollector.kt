/*
 * Collects flashFlow with collectLatest, so each new value cancels the FlashButtonsCoroutine still
 * handling the previous one.
 */
package app.ui.tasks

import kotlinx.coroutines.flow.collectLatest
import com.norberel.app.ui.MainActivity

class ActivityEventCollector(private val activity: MainActivity) {
    suspend fun run() {
        activity.cameraState.flashFlow.collectLatest(FlashButtonsCoroutine(activity, null) as suspend (Any?) -> Unit)
    }
}
