/*
 * Passes torch state to TorchStateContinuation; newer values cancel unfinished earlier handling.
 */
package app.ui.tasks

import com.norberel.app.ui.MainActivity
import kotlinx.coroutines.flow.collectLatest

suspend fun MainActivity.torchStateObserver() {
    control.torchState.collectLatest(TorchStateContinuation(this))
}
