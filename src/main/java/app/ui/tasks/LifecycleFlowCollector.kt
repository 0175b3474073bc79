/*
 * Runs StartedStateCoroutine each time the activity reaches STARTED and cancels it below STARTED;
 * repeatOnLifecycle suspends until the lifecycle is destroyed.
 */
package app.ui.tasks

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.norberel.app.ui.MainActivity
import kotlinx.coroutines.CoroutineScope

class LifecycleFlowCollector(private val activity: MainActivity){
    suspend operator fun invoke(scope: CoroutineScope){
        activity.repeatOnLifecycle(Lifecycle.State.STARTED, StartedStateCoroutine(activity))
    }
}
