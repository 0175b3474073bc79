/*
 * Passes settings state to SwStateCollector(2), cancelling unfinished handling whenever newer
 * state arrives.
 */
package app.ui.tasks

import com.norberel.app.ui.MainActivity
import kotlinx.coroutines.flow.collectLatest

suspend fun MainActivity.settingsStateObserver() {
    control.settingsState.collectLatest(SwStateCollector(2))
}
