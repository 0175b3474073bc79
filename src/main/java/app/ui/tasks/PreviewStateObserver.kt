/*
 * Passes preview state to StatePreviewStateContinuation, cancelling unfinished handling when newer
 * state arrives.
 */
package app.ui.tasks

import com.norberel.app.ui.MainActivity
import kotlinx.coroutines.flow.collectLatest

suspend fun MainActivity.previewStateObserver() {
    control.previewState.collectLatest(StatePreviewStateContinuation(this))
}
