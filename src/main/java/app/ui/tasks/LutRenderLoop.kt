/*
 * Runs until cancelled, checking every 400 ms: it enables the renderer's QR scanning only while
 * the camera is ready in photo mode, with no recording or countdown, and scans more often and
 * keeps the overlays shown only after a recent QR sighting.
 */
package app.ui.tasks

import android.os.SystemClock
import com.norberel.app.ui.MainActivity
import kotlinx.coroutines.delay
import app.camera.model.CaptureMode2

/**
 * Polls the camera state every 400 ms to drive the LUT renderer and hide idle overlays.
 */
suspend fun MainActivity.lutRenderLoop() {
    try {
        while (true) {
            val cameraActive = cameraState.qrScan.value == true
                    && cameraState.captureMode.value == CaptureMode2.PHOTO
                    && !cameraState.isRecording.value
                    && !countdownActive
                    && cameraState.cameraReady.value == true
            lutRenderer.qrScanEnabled = cameraActive
            val timeSinceTouch = SystemClock.elapsedRealtime() - lastQrSeenAt
            // For example, 1200 ms since the last sighting gives interval 4, hides the outline and
            // keeps the panel, while 3000 ms gives 12 and hides both.
            lutRenderer.qrScanInterval = if (timeSinceTouch < 1500) 4 else 12
            if (!cameraActive || timeSinceTouch > 1000) {
                qrOutlineView?.hide()
            }
            if (!cameraActive || timeSinceTouch > 2500) {
                hideSettingsPanel()
            }
            delay(400)
        }
    } finally {
        // On cancellation, scanning is switched off and the panel hidden so neither outlives the
        // loop.
        lutRenderer.qrScanEnabled = false
        hideSettingsPanel()
    }
}
