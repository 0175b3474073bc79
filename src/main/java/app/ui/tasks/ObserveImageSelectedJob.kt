/*
 * Keeps imageView110's selected state in step with the latest value of the image-selected flow.
 */
package app.ui.tasks

import com.norberel.app.ui.MainActivity
import kotlinx.coroutines.flow.collectLatest

internal suspend fun MainActivity.observeImageSelectedJob() {
    cameraState.imageSelected.collectLatest { isActive ->
        binding.imageView110.isSelected = isActive
    }
}
