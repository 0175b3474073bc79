package app.ui.tasks

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import com.norberel.app.ui.MainActivity

class CombinedFlowCollector2(private val activity: MainActivity) {
    suspend fun run() {
        val zoomFlow = activity.cameraState.zoomFlow
        val qualityFlow = activity.cameraState.controller.qualityFlow
        // Zoom and quality flows are paired, then handed to StabilizationLabelCoroutine.
        val combinedFlow = combine(zoomFlow, qualityFlow, PairCreateCoroutine(3, null) as suspend (Any?, Any?) -> Any?)
        combinedFlow.collectLatest(StabilizationLabelCoroutine(activity, null) as suspend (Any?) -> Unit)
    }
}
