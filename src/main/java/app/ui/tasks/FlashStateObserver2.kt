/*
 * Collects the flash flow and runs lutCollector for each value; collectLatest cancels a call still
 * suspended when a newer value arrives.
 */
package app.ui.tasks

import kotlinx.coroutines.flow.collectLatest
import com.norberel.app.ui.MainActivity

class FlashStateObserver2(private val activity: MainActivity) {

    suspend fun invoke() {
        activity.cameraState.flashFlow.collectLatest {
            activity.lutCollector()
        }
    }
}
