/*
 * Passes noise-reduction state to SwitchSwitchStateContinuation; newer values cancel unfinished
 * earlier handling.
 */
package app.ui.tasks

import com.norberel.app.ui.MainActivity
import kotlinx.coroutines.flow.collectLatest

suspend fun MainActivity.recordingStateObserver() {
    control.noiseReductionState.collectLatest(SwitchSwitchStateContinuation(this))
}
