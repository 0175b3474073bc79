package app.ui.tasks

import com.norberel.app.ui.MainActivity
import kotlinx.coroutines.delay

/**
 * Resets [MainActivity.lastFrameTime], then calls
 * [MainActivity.maybeShowNativeTip] every 500 ms until cancelled.
 * The overlay panel is hidden when the loop ends.
 */
suspend fun MainActivity.pollingLoop() {
    try {
        lastFrameTime = 0L

        while (true) {
            MainActivity.maybeShowNativeTip(this)

            // Cancellation surfaces at this delay, which ends the loop.
            delay(500L)
        }
    } finally {
        // Runs on cancellation too, so leaving RESUMED always hides the panel.
        hideOverlayPanel(false)
    }
}
