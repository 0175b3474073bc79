package app.ui.tasks

import com.norberel.app.ui.MainActivity
import kotlinx.coroutines.flow.collectLatest

/**
 * Collects [MainActivity.cameraState.controller.previewSize]
 * and forwards each emission to a [PreviewSizeCoroutine] coroutine.
 */
suspend fun MainActivity.collectPreviewSize() {
    // A newer preview size cancels the handler still reacting to the old size.
    cameraState.controller.previewSize.collectLatest(PreviewSizeCoroutine(this, null) as suspend (Any?) -> Unit)
}
