/*
 * Applies each pro-panel open state to the layout and, when the pro panel closes, also closes any
 * secondary panel still open.
 */
package app.ui.tasks

import com.norberel.app.ui.MainActivity
import kotlinx.coroutines.flow.collectLatest

internal suspend fun MainActivity.observeProPanelJob() {
    cameraState.panel.proPanelOpen.collectLatest { isProPanelOpen ->
        applyProPanelState(isRefreshing = isProPanelOpen)
        if (!isProPanelOpen && isSecondaryPanelOpen) closeSecondaryPanel()
    }
}
