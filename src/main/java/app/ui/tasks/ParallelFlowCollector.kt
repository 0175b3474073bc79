/*
 * Watches the photo and video save locations, their revisions and the capture mode together,
 * merging each set of latest values through RebindTask and passing the result to a
 * StateFlowCollector2.
 */
package app.ui.tasks

import viewmodel.CameraViewModel
import kotlinx.coroutines.flow.combine

class ParallelFlowCollector(private val viewModel: CameraViewModel) {
    suspend fun run() {
        // StateEmitter builds the same collector class with 0 for the events flow.
        val stateCollector = StateFlowCollector2(1, viewModel)
        // Nothing reaches the collector until each of the five flows has emitted at least once.
        val combiner = RebindTask()

        // Re-emits whenever any of the five flows changes
        combine(
            viewModel.controller.photoSaveLocation.locationFlow,
            viewModel.controller.photoSaveLocation.revisionFlow,
            viewModel.controller.videoSaveLocation.locationFlow,
            viewModel.controller.videoSaveLocation.revisionFlow,
            viewModel.captureMode,
            combiner
        ).collect(stateCollector)
    }
}
