/*
 * Passes the camera state's mode flow to f with a block that updates the colour of the timer
 * button.
 */
package app.ui.tasks

import V2.f
import com.norberel.app.ui.MainActivity

class FlowStateObserver(private val activity: MainActivity) {
    suspend fun invoke() {
        activity.cameraState.modeFlow.f { mode ->
            activity.updateTimerButtonColor()
        }
    }
}
