/*
 * Feeds each latest switch state to a collector cast to a suspend (Any?) function.
 */
package app.ui.tasks

import com.norberel.app.ui.MainActivity
import kotlinx.coroutines.flow.collectLatest

suspend fun MainActivity.collectSwitchStates() {
    cameraState.switchStates
        .collectLatest(SwitchStateCoroutine(this, null) as suspend (Any?) -> Unit)
}
