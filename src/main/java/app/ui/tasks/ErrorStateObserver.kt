/*
 * Hands each error state to ErrorStateContinuation, cancelling unfinished earlier handling.
 */
package app.ui.tasks

import com.norberel.app.ui.MainActivity
import kotlinx.coroutines.flow.collectLatest

suspend fun MainActivity.errorStateObserver() {
    control.errorState.collectLatest(ErrorStateContinuation(this))
}
