/*
 * Mirrors each value of the switch-enabled flow into switch42's checked state.
 */
package app.ui.tasks

import com.norberel.app.ui.MainActivity
import kotlinx.coroutines.flow.collectLatest

internal suspend fun MainActivity.observeSwitchEnabledJob() {
    cameraState.switchEnabled.collectLatest { enabled ->
        binding.switch42.isChecked = enabled
    }
}
