package app.ui.tasks

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.norberel.app.ui.MainActivity

/**
 * Runs [pollingLoop] within a [Lifecycle.State.RESUMED] context using
 * `repeatOnLifecycle`. The loop runs only while the activity is at
 * least in the RESUMED state.
 */
suspend fun MainActivity.repeatOnResumed() {
    // Restarts pollingLoop on every resume and cancels it on pause, resetting lastFrameTime.
    repeatOnLifecycle(Lifecycle.State.RESUMED) { pollingLoop() }
}
