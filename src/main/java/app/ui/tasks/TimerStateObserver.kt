/*
 * Collects the startMode flow and updates the start mode buttons, cancelling an update still
 * suspended when a newer value arrives.
 */
package app.ui.tasks

import kotlinx.coroutines.flow.collectLatest
import com.norberel.app.ui.MainActivity

class TimerStateObserver(private val activity: MainActivity) {
    suspend fun invoke() {
        activity.cameraState.startMode.collectLatest {
            activity.startModeButtonsUpdate()
        }
    }
}
