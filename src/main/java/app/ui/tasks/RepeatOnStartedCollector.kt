/*
 * Logs a one-line summary of each holder state while the activity is at least STARTED.
 * repeatOnLifecycle cancels collection when the activity drops below STARTED and restarts it on
 * the next start, and the call suspends until the lifecycle is destroyed.
 */
package app.ui.tasks

import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.norberel.app.ui.MainActivity

/** repeatOnLifecycle(STARTED) block collecting stateHolder.flow. */
internal suspend fun MainActivity.repeatOnStartedCollector(stateHolder: CameraState.StateHolder) {
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        stateHolder.flow.collect { state ->
            Log.w("NorbeRelPipeline", buildString {
                append("state=${state.javaClass.simpleName}")
                append(" nativeActive=${state.nativeFlag.nativeActive}")
                append(" mode=${state.modeFlag.mode}")
                append(" z=${state.hdrState.zsl}")
                append(" t=${state.jpegAccess.topology}")
            })
        }
    }
}
