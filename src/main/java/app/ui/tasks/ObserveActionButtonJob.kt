/*
 * Mirrors each recording-state value from the panel's action-button flow onto the record button
 * through syncRecordButton.
 */
package app.ui.tasks

import com.norberel.app.ui.MainActivity
import kotlinx.coroutines.flow.collectLatest

internal suspend fun MainActivity.observeActionButtonJob() {
    cameraState.panel.actionButton.collectLatest { isRecording ->
        syncRecordButton(isRecording)
    }
}
