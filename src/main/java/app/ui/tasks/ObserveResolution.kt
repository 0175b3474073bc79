/*
 * Replaces the status text with the latest resolution, written as width x height, for example
 * 1920x1080.
 */
package app.ui.tasks

import com.norberel.app.ui.MainActivity
import kotlinx.coroutines.flow.collectLatest

/** resolutionFlow observer. */
suspend fun MainActivity.observeResolution() {
    cameraState.resolutionFlow.collectLatest { res ->
        binding.statusText.text = "${res.width}x${res.height}"
    }
}
