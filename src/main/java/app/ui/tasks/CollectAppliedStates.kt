/*
 * Feeds each latest applied state to a collector cast to a suspend (Any?) function.
 */
package app.ui.tasks

import com.norberel.app.ui.MainActivity
import kotlinx.coroutines.flow.collectLatest

suspend fun MainActivity.collectAppliedStates() {
    cameraState.appliedStates
        .collectLatest(ApplyStateCoroutine2(this, null) as suspend (Any?) -> Unit)
}
