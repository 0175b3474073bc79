/*
 * Passes the camera state's focus flow to f with a block that runs the activity's
 * previewSetupCollector.
 */
package app.ui.tasks

import V2.f
import com.norberel.app.ui.MainActivity

class FocusStateObserver2(private val activity: MainActivity) {

    suspend fun invoke() {
        activity.cameraState.focusFlow.f {
            activity.previewSetupCollector()
        }
    }
}
