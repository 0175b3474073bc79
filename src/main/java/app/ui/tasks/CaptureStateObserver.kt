/*
 * Passes the camera controller's capture flow to f with a block that runs observerCoroutine on the
 * activity.
 */
package app.ui.tasks

import V2.f
import com.norberel.app.ui.MainActivity

class CaptureStateObserver(private val activity: MainActivity) {

    suspend fun invoke() {
        activity.cameraState.controller.captureFlow.f {
            activity.observerCoroutine()
        }
    }
}
