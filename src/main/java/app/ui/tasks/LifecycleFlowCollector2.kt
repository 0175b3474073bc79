/*
 * Runs lutRenderLoop each time the activity reaches RESUMED and cancels it when the activity
 * leaves that state; run returns once the lifecycle is destroyed.
 */
package app.ui.tasks

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.norberel.app.ui.MainActivity

class LifecycleFlowCollector2(private val activity: MainActivity) {
    suspend fun run() {
        activity.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            activity.lutRenderLoop()
        }
    }
}
