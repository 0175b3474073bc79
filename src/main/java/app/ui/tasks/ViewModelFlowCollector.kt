/*
 * Collects the camera controller's statusFlow with collectLatest, so a new status cancels the
 * CameraStatusCoroutine still handling the previous one.
 */
package app.ui.tasks

import com.norberel.app.ui.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class ViewModelFlowCollector(private val activity: MainActivity) {
    suspend operator fun invoke(scope: CoroutineScope) {
        activity.cameraState.cameraController.statusFlow.collectLatest(CameraStatusCoroutine(activity))

    }
}
