package app.camera2

import android.util.Size

/** One open-gate choice: the lens (null for the logical camera), the size it records and the 4:3 size it delivers. */
data class OpenGateCandidate(
    val physicalId: String?,
    val recordSize: Size,
    val photoSize: Size,
)
