/*
 * Marks button37 selected only when the grid mode equals 4, and reinitialises the codec toggles
 * unless DEFAULT_FLAG is 4.
 */
package app.ui.tasks

import com.norberel.app.ui.MainActivity
import kotlinx.coroutines.flow.collectLatest

internal suspend fun MainActivity.observeGridModeJob() {
    cameraState.gridMode.collectLatest { mode ->
        binding.button37.isSelected = mode == 4
        if (MainActivity.DEFAULT_FLAG != 4) initCodecToggleButtons()
    }
}
