/*
 * Passes exposure state to FlashSwitchStateContinuation; a new value cancels unfinished handling.
 */
package app.ui.tasks

import com.norberel.app.ui.MainActivity
import kotlinx.coroutines.flow.collectLatest

suspend fun MainActivity.exposureStateObserver() {
    control.exposureState.collectLatest(FlashSwitchStateContinuation(this))
}
