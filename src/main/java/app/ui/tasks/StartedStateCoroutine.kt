package app.ui.tasks

import com.norberel.app.ui.MainActivity
import kotlinx.coroutines.CoroutineScope

/** The block LifecycleFlowCollector runs from each ON_START to the next ON_STOP: the activity's state collectors. */
class StartedStateCoroutine(private val activity: MainActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = activity.launchStartedCollectors(scope)
}
