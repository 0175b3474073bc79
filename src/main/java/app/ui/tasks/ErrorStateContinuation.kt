package app.ui.tasks

import com.norberel.app.ui.MainActivity

/** ErrorStateObserver's step: an error the camera manager reports (a camera that won't open, an encoder failure) shows as a toast. */
class ErrorStateContinuation(private val activity: MainActivity) : suspend (Any?) -> Unit {
    override suspend fun invoke(error: Any?) {
        if (error != null) ErrorToastRunnable(activity, error.toString(), 2).run()
    }
}
