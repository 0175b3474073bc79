/*
 * Re-renders the mode buttons and device label through updateDeviceInfoJob whenever the lens
 * binding mode emits.
 */
package app.ui.tasks

import com.norberel.app.ui.MainActivity
import kotlinx.coroutines.flow.collectLatest

internal suspend fun MainActivity.observeMultiCameraModeJob() {
    cameraState.lensBindingMode.collectLatest { mode ->
        updateDeviceInfoJob(mode)
    }
}
