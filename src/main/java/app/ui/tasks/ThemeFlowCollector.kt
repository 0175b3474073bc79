package app.ui.tasks

import com.norberel.app.ui.MainActivity
import kotlinx.coroutines.flow.collectLatest

/**
 * Collects the latest values of `themeFlow`.
 */
suspend fun MainActivity.collectThemeFlow() {
    // A newer themeFlow value cancels any checkedStateCoroutine call still suspended.
    cameraState.themeFlow.collectLatest(this::checkedStateCoroutine)
}
