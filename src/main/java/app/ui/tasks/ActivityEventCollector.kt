package app.ui.tasks

import V2.f
import com.norberel.app.ui.MainActivity

class ActivityEventCollector(private val activity: MainActivity) {
    suspend fun run() {
        // Binds this activity's flash flow to a new FlashButtonsCoroutine on each run.
        activity.cameraState.flashFlow.f(FlashButtonsCoroutine(activity))
    }
}
