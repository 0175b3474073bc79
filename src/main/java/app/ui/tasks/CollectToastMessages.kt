/*
 * Passes settings toast messages to ToastMessageObserver, cancelling the handler for older ones.
 */
package app.ui.tasks

import com.norberel.app.ui.MainActivity
import kotlinx.coroutines.flow.collectLatest

suspend fun MainActivity.collectToastMessages() {
    cameraState.settings.toastMessages
        .collectLatest(ToastMessageObserver(this))
}
