/*
 * Passes mode state to ModeStateCollector; a newer value cancels unfinished handling.
 */
package app.ui.tasks

import com.norberel.app.ui.MainActivity
import kotlinx.coroutines.flow.collectLatest

suspend fun MainActivity.modeStateObserver() {
    control.modeState.collectLatest(ModeStateCollector(this))
}
