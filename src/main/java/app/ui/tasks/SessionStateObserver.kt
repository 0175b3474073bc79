package app.ui.tasks

import viewmodel.CameraViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine

class SessionStateObserver(private val viewModel: CameraViewModel) {

    /**
     * No billing sync happens until both owned and pro flows have emitted once.
     */
    suspend fun invoke() {
        // Комбинируем два потока
        combine(
            viewModel.billing.ownedFlow,
            viewModel.billing.proFlow
        ) { owned, pro -> Pair(owned, pro) }
            .collectLatest {
                viewModel.billingSyncCollector()
            }
    }
}
