/*
 * On each preview-options emission, forwards the grain and OIS settings to
 * notifyPreviewModeChange, but only when the menu reports the device supports OIS.
 */
package app.ui.tasks

import com.norberel.app.ui.MainActivity
import kotlinx.coroutines.flow.collectLatest

/** previewOptionsFlow observer — grain + OIS toggle. */
suspend fun MainActivity.observePreviewOptions() {
    cameraState.previewOptionsFlow.collectLatest { state ->
        menu.isDeviceOisSupported().let { supported ->
            if (supported) notifyPreviewModeChange(state.isFilterGrainEnabled, state.isOisEnabled)
        }
    }
}
