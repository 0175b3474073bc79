/*
 * Passes the camera state's zoom flow to f with a block that runs the activity's
 * updateCameraFromPreset.
 */
package app.ui.tasks

import V2.f
import com.norberel.app.ui.MainActivity

class ZoomStateObserver2(private val activity: MainActivity) {

    suspend fun invoke() {
        activity.cameraState.zoomFlow.f {
            activity.updateCameraFromPreset()
        }
    }
}
