/*
 * Passes storage state to StorageStateCollector; newer values cancel unfinished earlier handling.
 */
package app.ui.tasks

import com.norberel.app.ui.MainActivity
import kotlinx.coroutines.flow.collectLatest

suspend fun MainActivity.storageStateObserver() {
    control.storageState.collectLatest(StorageStateCollector(this))
}
