/*
 * Pairs the camera zoom flow with the controller's quality flow through V2.y_2, then hands the
 * result to f with an activity-bound StabilizationLabelCoroutine.
 */
package app.ui.tasks

import V2.f
import app.ui.tasks.collectLatest as f
import com.norberel.app.ui.MainActivity

class CombinedFlowCollector2(private val activity: MainActivity) {
    suspend fun run() {
        val zoomFlow = activity.cameraState.zoomFlow
        val qualityFlow = activity.cameraState.controller.qualityFlow
        val combinedFlow = V2.y_2(zoomFlow, qualityFlow, PairCreateCoroutine(3))
        combinedFlow.f(StabilizationLabelCoroutine(activity))
    }
}
