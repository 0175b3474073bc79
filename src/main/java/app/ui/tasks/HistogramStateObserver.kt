package app.ui.tasks

import kotlinx.coroutines.flow.collectLatest
import com.norberel.app.ui.MainActivity

class HistogramStateObserver(private val activity: MainActivity) {

    /**
     * Histogram flow drives timerCollector; invoke suspends while f runs.
     */
    suspend fun invoke() {
        activity.cameraState.shutterSpeed.collectLatest {
            activity.timerCollector()
        }
    }
}
