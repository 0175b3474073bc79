/*
 * Pairs the billing manager's owned and pro flows and runs a new BillingSyncCollector on each
 * latest pair; collectLatest cancels a sync still suspended when either flow changes.
 */
package app.ui.tasks

import viewmodel.CameraViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine

class SessionStateObserver(private val viewModel: CameraViewModel) {

    suspend fun invoke() {
        // Комбинируем два потока
        combine(
            viewModel.billingManager.ownedFlow,
            viewModel.billingManager.proFlow
        ) { owned, pro -> Pair(owned, pro) }
            .collectLatest { BillingSyncCollector(viewModel, null).invoke(it, null) }
    }
}
