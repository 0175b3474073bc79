/*
 * Collects the colourProfile flow and runs configCollector for each value; a newer value cancels a
 * call that is still suspended.
 */
package app.ui.tasks

import kotlinx.coroutines.flow.collectLatest
import com.norberel.app.ui.MainActivity

class GridStateObserver(private val activity: MainActivity) {

    suspend fun invoke() {
        activity.cameraState.colourProfile.collectLatest {
            activity.configCollector()
        }
    }
}
