/*
 * Collects activity refresh events, cancelling the previous handler whenever a newer one arrives.
 */
package app.ui.tasks

import com.norberel.app.ui.MainActivity
import kotlinx.coroutines.flow.collectLatest

suspend fun MainActivity.collectActivityRefreshes() {
    cameraState.activityRefreshes
        .collectLatest(ActivityRefreshCollector(this))
}
