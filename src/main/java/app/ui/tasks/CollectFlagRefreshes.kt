/*
 * Runs FlagRefreshTask on each flag refresh, dropping any unfinished run when another arrives.
 */
package app.ui.tasks

import com.norberel.app.ui.MainActivity
import kotlinx.coroutines.flow.collectLatest

suspend fun MainActivity.collectFlagRefreshes() {
    cameraState.flagRefreshes
        .collectLatest(FlagRefreshTask(this))
}
