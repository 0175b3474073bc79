/*
 * Passes each latest int value to IntValueCollector, cancelling stale runs.
 */
package app.ui.tasks

import com.norberel.app.ui.MainActivity
import kotlinx.coroutines.flow.collectLatest

suspend fun MainActivity.collectIntValues() {
    cameraState.intValues
        .collectLatest(IntValueCollector(this))
}
