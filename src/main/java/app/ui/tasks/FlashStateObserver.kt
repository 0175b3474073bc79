/*
 * Passes flash state to StateFlashStateContinuation; newer values cancel unfinished earlier
 * handling.
 */
package app.ui.tasks

import com.norberel.app.ui.MainActivity
import kotlinx.coroutines.flow.collectLatest

suspend fun MainActivity.flashStateObserver() {
    control.flashState.collectLatest(StateFlashStateContinuation(this))
}
