/*
 * Passes shutter state to ShutterStateContinuation; newer values cancel unfinished earlier
 * handling.
 */
package app.ui.tasks

import com.norberel.app.ui.MainActivity
import kotlinx.coroutines.flow.collectLatest

suspend fun MainActivity.shutterStateObserver() {
    control.shutterState.collectLatest(ShutterStateContinuation(this))
}
