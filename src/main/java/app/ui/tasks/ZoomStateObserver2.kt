package app.ui.tasks

import kotlinx.coroutines.flow.collectLatest
import com.norberel.app.ui.MainActivity

class ZoomStateObserver2(private val activity: MainActivity) {

    /**
     * Zoom flow drives camera update from preset; invoke suspends while f runs.
     */
    suspend fun invoke() {
        activity.cameraState.zoomFlow.collectLatest {
            activity.updateCameraFromPreset()
        }
    }
}
