/*
 * Attaches the preview when the GL surface is created, unless in standby or in the Camera2Photo
 * state. When the surface is destroyed, it saves settings and moves the camera state to released.
 */
package app.ui.tasks

import androidx.lifecycle.lifecycleScope
import com.norberel.app.ui.MainActivity
import kotlinx.coroutines.flow.collectLatest

/** surfaceFlow observer. */
suspend fun MainActivity.observeSurfaceFlow() {
    cameraState.surfaceFlow.collectLatest { surface ->
        val inStandby = cameraState.initFlags.flow.value.standby
        if (!inStandby && surface == CameraState.SurfaceState.GlSurfaceViewCreated && cameraState.previewState.value != CameraState.Camera2Photo) {
            binding.previewView.attachPreview(this, lifecycleScope, cameraState)
            applyDisplayRotation()
        }
        // Settings are saved before the release transition.
        if (surface == CameraState.SurfaceState.SurfaceDestroyed) {
            cameraState.saveSettingsToPrefs()
            cameraState.transitionToReleased()
        }
    }
}
