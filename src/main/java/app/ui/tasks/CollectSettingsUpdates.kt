/*
 * Feeds each latest settings update to a collector cast to a suspend (Any?) function.
 */
package app.ui.tasks

import com.norberel.app.ui.MainActivity
import kotlinx.coroutines.flow.collectLatest

suspend fun MainActivity.collectSettingsUpdates() {
    cameraState.settingsUpdates
        .collectLatest(SettingsCollector(this, null) as suspend (Any?) -> Unit)
}
