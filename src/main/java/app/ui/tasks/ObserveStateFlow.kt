/*
 * Maps each camera state to a status-text colour: red for idle or session error, yellow for
 * initializing or capture error, green for preview or capturing, and white once released. Only the
 * colour changes; the text is left to other collectors.
 */
package app.ui.tasks

import android.graphics.Color
import com.norberel.app.ui.MainActivity
import kotlinx.coroutines.flow.collectLatest

/** cameraState.stateFlow observer — status-text colour updates. */
suspend fun MainActivity.observeStateFlow() {
    cameraState.stateFlow.collectLatest { state ->
        when (state) {
            is CameraState.Idle,
            is CameraState.SessionError -> binding.statusText.setTextColor(Color.RED)
            is CameraState.Initializing -> binding.statusText.setTextColor(Color.YELLOW)
            is CameraState.PreviewRunning,
            is CameraState.Capturing -> binding.statusText.setTextColor(Color.GREEN)
            is CameraState.CaptureError -> binding.statusText.setTextColor(Color.YELLOW)
            is CameraState.Released -> binding.statusText.setTextColor(Color.WHITE)
        }
    }
}
