/*
 * Binds the camera session's preview to a view whenever preview is on and live mode is off, then
 * reapplies display rotation and clears the loading flag. collectLatest cancels an unfinished
 * binding when either flow emits again, and yield gives that cancellation a chance to take effect
 * before the bind.
 */
package app.ui.tasks

import android.view.View
import com.norberel.app.ui.MainActivity
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.yield

/** previewFlow × liveState combine. */
suspend fun MainActivity.combinePreviewFlows() {
    combine(cameraState.previewFlow, cameraState.liveState) { isPreview, isLive ->
        Pair(isPreview, isLive)
    }.collectLatest { (isPreview, isLive) ->
        if (!isPreview || isLive) return@collectLatest
        yield()
        // Pick the native or the GL preview view depending on the native flag
        val view: View = if (cameraState.nativeFlag.flow.value) {
            binding.nativePreviewView
        } else {
            binding.glPreviewView
        }
        cameraState.cameraSession.bindPreviewView(view, this)
        applyDisplayRotation()
        if (cameraController != null) {
            // When a controller exists, loading is cleared a second time 400 ms later, after the
            // immediate reset below.
            binding.glPreviewView.postDelayed({
                cameraState.loading.value = false
            }, 400L)
        }
        cameraState.loading.value = false
    }
}
