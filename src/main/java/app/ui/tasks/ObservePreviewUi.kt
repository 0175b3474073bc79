/*
 * On each preview-UI emission, forces fullscreen by hiding the action bar, setting the fullscreen
 * window flag and hiding the system bars. It then hides the progress bar when the activity is
 * finishing, a save is in progress or regNat is set, and shows it otherwise.
 */
package app.ui.tasks

import android.view.View
import android.view.WindowManager
import com.norberel.app.ui.MainActivity
import kotlinx.coroutines.flow.collectLatest

/** previewUiFlow observer — fullscreen and loading visibility. */
suspend fun MainActivity.observePreviewUi() {
    cameraState.previewUiFlow.collectLatest { u1 ->
        supportActionBar?.hide()
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        // Android 11 (API 30) and later hide the bars through WindowInsetsController; older
        // versions use the deprecated immersive-sticky flags.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
            window.insetsController?.hide(android.view.WindowInsets.Type.systemBars())
        } else {
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
        }
        // Don't show loading if we are just backgrounding or in save workflow
        binding.progressBar.visibility = if (isFinishing || saveInProgress || u1.regNat) View.GONE else View.VISIBLE
    }
}
