/*
 * Recolours the status text on each capture-status emission: orange with a "Capturing..." label
 * while capturing, green otherwise.
 */
package app.ui.tasks

import com.norberel.app.ui.MainActivity

/** captureStatus observer — statusText update. */
suspend fun MainActivity.collectCaptureStatus() {
    cameraState.captureStatus.flow.collect { state ->
        if (!state.capturing) {
            // Only the colour changes here, so the earlier text stays until another collector sets
            // it.
            binding.statusText.setTextColor(resources.getColor(android.R.color.holo_green_light, theme))
        } else {
            binding.statusText.setTextColor(resources.getColor(android.R.color.holo_orange_light, theme))
            binding.statusText.text = "Capturing..."  // Visual feedback that capture was attempted
        }
    }
}
