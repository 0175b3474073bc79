/*
 * Passes zoom state to ZoomStateContinuation; newer values cancel unfinished earlier handling.
 */
package app.ui.tasks

import com.norberel.app.ui.MainActivity
import kotlinx.coroutines.flow.collectLatest

suspend fun MainActivity.zoomStateObserver() {
    control.zoomState.collectLatest(ZoomStateContinuation(this))
}
