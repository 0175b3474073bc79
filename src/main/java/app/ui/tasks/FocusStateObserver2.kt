package app.ui.tasks

import kotlinx.coroutines.flow.collectLatest
import com.norberel.app.ui.MainActivity

class FocusStateObserver2(private val activity: MainActivity) {

    /**
     * Focus flow drives previewSetupCollector; invoke suspends while f runs.
     */
    suspend fun invoke() {
        activity.cameraState.focusFlow.f {
            activity.previewSetupCollector()
        }
    }
}
