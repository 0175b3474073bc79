/*
 * Passes focus state to FocusStateContinuation, cancelling unfinished handling when newer state
 * arrives.
 */
package app.ui.tasks

import com.norberel.app.ui.MainActivity
import kotlinx.coroutines.flow.collectLatest

suspend fun MainActivity.focusStateObserver() {
    control.focusState.collectLatest(FocusStateContinuation(this))
}
