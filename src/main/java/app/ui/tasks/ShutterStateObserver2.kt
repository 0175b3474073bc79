/*
 * Runs eventCollector5 for each value of the shutter flow; plain collect handles the values one at
 * a time and in order.
 */
package app.ui.tasks

import com.norberel.app.ui.MainActivity

class ShutterStateObserver2(private val activity: MainActivity) {

    suspend fun invoke() {
        activity.cameraState.controller.shutterFlow.collect {
            activity.eventCollector5()
        }
    }
}
