/*
 * Resolves the picked document tree on the IO dispatcher, then back on the caller's context stores
 * that location and refreshes the activity's storage label.
 */
package app.ui.tasks

import android.net.Uri
import app.speedtest.model.SaveLocationController
import com.norberel.app.ui.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun applyStorageLocationJob(
    resolver: SaveLocationController,
    activity: MainActivity,
    treeUri: Uri
) {
    val location = withContext(Dispatchers.IO) { resolveStorageInfoJob(resolver, treeUri) }
    resolver.setLocation(location)
    activity.updateStorageText()
}
