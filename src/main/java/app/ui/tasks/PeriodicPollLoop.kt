/*
 * Runs ControllerSyncJob on Dispatchers.Default once at start and then after every delay, skipping
 * any round where controller.syncEnabled is false. The loop has no exit of its own; it stops only
 * when the calling coroutine is cancelled, which delay observes.
 */
package app.ui.tasks

import viewmodel.CameraViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class PeriodicPollLoop(private val owner: CameraViewModel) {
    suspend fun run() {
        // Sync once right away, then again after each delay
        if (owner.controller.syncEnabled) {
            // invokeSuspend is called directly, so the loop waits for the sync to finish before
            // its first delay.
            withContext(Dispatchers.Default) { ControllerSyncJob(owner, null).invokeSuspend(Unit) }
        }

        while (true) {
            // Shorter interval while fastPolling is set
            val delayTime = if (owner.isRecording.value == true) 5000L else 30000L
            delay(delayTime)

            if (owner.controller.syncEnabled) {
                withContext(Dispatchers.Default) { ControllerSyncJob(owner, null).invokeSuspend(Unit) }
            }
        }
    }
}
