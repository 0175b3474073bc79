/*
 * Waits 1.2 seconds, shows a non-null message as a long toast, then clears the controller's
 * userMessage; a null message does nothing.
 */
package app.ui.tasks

import android.widget.Toast
import com.norberel.app.ui.MainActivity
import kotlinx.coroutines.delay

// ============================================
// ЗАДАЧА: Показ тоста
// ============================================
class ToastMessageObserver(private val activity: MainActivity) {

    suspend fun invoke(message: String?) {
        message?.let {
            // If the coroutine is cancelled during this delay, the toast is not shown and the
            // message is not cleared.
            delay(1200)
            Toast.makeText(activity, it, Toast.LENGTH_LONG).show()
            // Сбрасываем сообщение после показа
            activity.cameraState.controller.userMessage.value = null
        }
    }
}
