/*
 * Feeds each latest lutEnabled value to a collector cast to a suspend (Any?) function.
 */
package app.ui.tasks

import com.norberel.app.ui.MainActivity
import kotlinx.coroutines.flow.collectLatest

suspend fun MainActivity.collectLutEnabled() {
    cameraState.lutEnabled
        .collectLatest(LutEnableCollector(this, null) as suspend (Any?) -> Unit)
}
