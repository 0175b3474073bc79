/*
 * Forwards each screen-recording indicator value from the panel flow to noticeToastDisplay as its
 * scrRecIndicator argument.
 */
package app.ui.tasks

import com.norberel.app.ui.MainActivity
import kotlinx.coroutines.flow.collectLatest

internal suspend fun MainActivity.observeScreenRecordingJob() {
    cameraState.panel.screenRecording.collectLatest { scrRecIndicator ->
        noticeToastDisplay(scrRecIndicator = scrRecIndicator)
    }
}
