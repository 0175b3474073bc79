/*
 * Reacts to script output while live mode is off by re-enabling the capture, inject and mode
 * buttons. After a capture, it may start a preview save job, and 800 ms later it creates or cleans
 * up the camera controller to match monochrome mode. The save job runs only with a pending URI, a
 * Camera2 photo state and no pause flag.
 */
package app.ui.tasks

import androidx.lifecycle.lifecycleScope
import com.norberel.app.ui.MainActivity
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

/** scriptOutputFlow × liveState combine — script output. */
suspend fun MainActivity.combineScriptOutputFlows() {
    combine(cameraState.scriptOutputFlow, cameraState.liveState) { script, live -> Pair(script, live) }.collect { (script, isLive) ->
        if (isLive) return@collect
        binding.captureButton.isEnabled = true
        binding.insectInjectButton.isEnabled = true
        binding.modeToggleButton.isEnabled = true
        if (script.captured) {
            val imageUri = cameraState.saveContracts.mediaSaving.pendingUri
            val isCamera2 = cameraState.previewState.value == CameraState.Camera2Photo ||
                    cameraState.previewState.value == CameraState.Camera2NativePhoto
            val pause = cameraState.initFlags.flow.value.pause
            if (imageUri != null && isCamera2 && !pause) {
                // The resize matrix is requested only for Camera2Photo, not for
                // Camera2NativePhoto.
                val exifMatrix = cameraState.previewState.value == CameraState.Camera2Photo
                cameraState.saveContracts.mediaSaving.startPreviewSaveJob(imageUri, previewResizeMatrix = exifMatrix)
            }
            // The monochrome flag and controller are read when the delayed block runs, not at
            // capture time.
            binding.getRoot().postDelayed({
                if (isMonochromeMode && cameraController == null) {
                    lifecycleScope.launch {
                        cameraController = cameraState.createCameraController(this@combineScriptOutputFlows)
                    }
                } else if (!isMonochromeMode && cameraController != null) {
                    cleanupCamera2Controller()
                }
            }, 800)
        }
    }
}
