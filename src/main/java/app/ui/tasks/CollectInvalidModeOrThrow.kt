package app.ui.tasks

import com.norberel.app.ui.MainActivity

/**
 * Collects invalidModeFlow and throws when an unsupported capture mode is set.
 */
internal suspend fun MainActivity.collectInvalidModeOrThrow() {
    // Throwing inside collect ends the collection and passes the exception to the caller's
    // coroutine.
    cameraState.invalidModeFlow.collect { illegalMode ->
        if (illegalMode) {
            throw IllegalStateException(
                "Capture.Mode.OVERLAY(3) is outside live-mode boundary SCRCPY(0)…DSS(2) — raw OVERLAY preview not yet implemented. " +
                "stayInLive does not support this state. Set mode in [0,2] before binding liveFlags."
            )
        }
    }
}
