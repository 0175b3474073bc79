/*
 * Handles refresh requests with RefreshCoroutine2, restarting it for every newer request.
 */
package app.ui.tasks

import com.norberel.app.ui.MainActivity
import kotlinx.coroutines.flow.collectLatest

suspend fun MainActivity.collectRefreshRequests() {
    cameraState.refreshRequests
        .collectLatest(RefreshCoroutine2(this))
}
