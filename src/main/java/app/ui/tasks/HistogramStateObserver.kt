/*
 * Passes the camera state's histogram flow to f with a block that runs the activity's
 * timerCollector.
 */
package app.ui.tasks

import V2.f
import com.norberel.app.ui.MainActivity

class HistogramStateObserver(private val activity: MainActivity) {

    suspend fun invoke() {
        activity.cameraState.histogram.f {
            activity.timerCollector()
        }
    }
}
