/*
 * Feeds each viewModel.events value to a StateFlowCollector2 created with 0.
 */
package app.ui.tasks

import viewmodel.CameraViewModel

class StateEmitter(private val viewModel: CameraViewModel) {
    suspend fun invoke() {
        viewModel.events.collect(StateFlowCollector2(0, viewModel))
    }
}
