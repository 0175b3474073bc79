/*
 * Combines the white balance, locked and manual flows of the camera state into triples and passes
 * them to f with a block that refreshes the visibility of the mode buttons.
 */
package app.ui.tasks

import V2.f
import com.norberel.app.ui.MainActivity
import kotlinx.coroutines.flow.combine

// ============================================
// ЗАДАЧА: Объединённый наблюдатель
// ============================================
class CombinedStateObserver(private val activity: MainActivity) {

    suspend fun invoke() {
        // combine emits nothing until all three flows have produced a value, then emits a new
        // triple whenever any one of them changes.
        combine(
            activity.cameraState.whiteBalanceFlow,
            activity.cameraState.lockedFlow,
            activity.cameraState.manualFlow
        ) { whiteBalance, isLocked, isManual ->
            Triple(whiteBalance, isLocked, isManual)
        }.f {
            activity.updateModeButtonsVisibility()
        }
    }
}
