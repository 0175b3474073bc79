/*
 * Shows the preview view only in PREVIEW mode and the video recycler only in VIDEO mode; any other
 * mode hides both.
 */
package app.ui.tasks

import android.view.View
import com.norberel.app.ui.MainActivity
import kotlinx.coroutines.flow.collectLatest

/** modeFlow observer — preview mode toggle. */
suspend fun MainActivity.observeModeFlow() {
    cameraState.modeFlow.collectLatest { mode ->
        binding.previewView.visibility = if (mode == CameraState.PreviewMode.PREVIEW) View.VISIBLE else View.GONE
        binding.videoPreviewRecycler.visibility = if (mode == CameraState.PreviewMode.VIDEO) View.VISIBLE else View.GONE
    }
}
