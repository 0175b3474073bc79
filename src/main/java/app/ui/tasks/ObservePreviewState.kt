/*
 * Acts on each preview state: it attaches the preview and reapplies rotation for Camera2Preview,
 * enables capture for either photo state, and logs a warning on CaptureError.
 */
package app.ui.tasks

import android.util.Log
import com.norberel.app.ui.MainActivity
import kotlinx.coroutines.flow.collectLatest

/** previewState observer. */
suspend fun MainActivity.observePreviewState() {
    cameraState.previewState.collectLatest { state ->
        when (state) {
            CameraState.Camera2Preview -> {
                binding.previewView.attachPreview(this, lifecycleScope, cameraState)
                applyDisplayRotation()
            }
            CameraState.Camera2Photo,
            CameraState.Camera2NativePhoto -> {
                binding.captureButton.isEnabled = true
            }
            CameraState.CaptureError -> Log.w("MainActivity", "Capture error")
        }
    }
}
