/*
 * Handles shutter events with ShutterCoroutine; a newer event cancels the unfinished handler.
 */
package app.ui.tasks

import com.norberel.app.ui.MainActivity
import kotlinx.coroutines.flow.collectLatest

suspend fun MainActivity.collectShutterEvents() {
    cameraState.shutterEvents
        .collectLatest(ShutterCoroutine(this))
}
