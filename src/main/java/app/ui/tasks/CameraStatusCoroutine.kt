package app.ui.tasks

import app.camera.model.AppLog
import com.norberel.app.ui.MainActivity

/** ViewModelFlowCollector's step: the camera manager's status ("Camera 0 ready") goes to the app's log. */
class CameraStatusCoroutine(@Suppress("UNUSED_PARAMETER") activity: MainActivity) : suspend (Any?) -> Unit {
    override suspend fun invoke(status: Any?) {
        if (!(status as String?).isNullOrEmpty()) AppLog.logInfo("MainActivity", status.toString())
    }
}
