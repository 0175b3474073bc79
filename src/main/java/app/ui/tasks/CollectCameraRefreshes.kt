/*
 * Collects camera refreshes; a new value cancels the handler still running for the last.
 */
package app.ui.tasks

import com.norberel.app.ui.MainActivity
import kotlinx.coroutines.flow.collectLatest

suspend fun MainActivity.collectCameraRefreshes() {
    cameraState.cameraRefreshes
        .collectLatest(CameraRefreshCoroutine(this))
}
