/*
 * Runs TickCoroutine per tick, cancelling the previous run if unfinished.
 */
package app.ui.tasks

import com.norberel.app.ui.MainActivity
import kotlinx.coroutines.flow.collectLatest

suspend fun MainActivity.collectTicks() {
    cameraState.ticks
        .collectLatest(TickCoroutine(this))
}
