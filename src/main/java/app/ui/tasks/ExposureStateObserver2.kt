/*
 * Passes the camera state's exposure flow to f with a block that updates the activity's shutter
 * settings.
 */
package app.ui.tasks

import V2.f
import com.norberel.app.ui.MainActivity

class ExposureStateObserver2(private val activity: MainActivity) {

    suspend fun invoke() {
        activity.cameraState.exposureFlow.f { manual ->
            activity.updateShutterSettings()
        }
    }
}
