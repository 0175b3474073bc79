/*
 * Finds the newest capture and hands its thumbnail to the activity. queryLatest reads the top row
 * of the image and video MediaStore tables. loadLatestThumbnail takes the newer of those two and,
 * when a save location fails usesLegacyCamera, checks it against the last document from
 * loadLastDocument. It then loads a 160-pixel thumbnail and passes it to the UI on the main
 * dispatcher. Any exception along the way is logged and not rethrown.
 */
package app.ui.tasks

import android.content.ContentUris
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.util.Size
import app.core.Logger
import com.norberel.app.ui.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun MainActivity.loadLatestThumbnail() {
    try {
        // Either result is null when its table has no rows or the query returns no cursor.
        val imgItem = queryLatest(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, isVideo = false)
        val vidItem = queryLatest(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, isVideo = true)
        // Picks the newer by DATE_ADDED: an image at 100 and a video at 120 gives the video, and
        // on a tie maxByOrNull keeps the image because it is listed first.
        val latest = listOfNotNull(imgItem, vidItem).maxByOrNull { it.dateAdded }
        // A capture in a non-default storage location wins when it is at least as new as the MediaStore one.
        if (!cameraState.controller.photoSaveLocation.locationFlow.value.usesLegacyCamera() ||
            !cameraState.controller.videoSaveLocation.locationFlow.value.usesLegacyCamera()
        ) {
            val sdLast = loadLastDocument()
            // With >=, an equal timestamp still favours the document; if its thumbnail comes back
            // null, control falls through to the MediaStore result.
            if (sdLast != null && (latest == null || sdLast.third >= latest.dateAdded)) {
                val sdThumb = loadThumbnail(sdLast.first, sdLast.second, 160)
                if (sdThumb != null) {
                    withContext(Dispatchers.Main) {
                        showLatestThumbnail(sdLast.first, sdThumb, sdLast.second)
                    }
                    return
                }
            }
        }
        // Nothing is shown when neither MediaStore table nor the document path produced a capture.
        if (latest == null) return

        val uri = ContentUris.withAppendedId(latest.queryUri, latest.id)
        val thumb: Bitmap? = when {
            // On API 29+ ContentResolver.loadThumbnail scales to fit 160x160 and throws on
            // failure, which the catch below logs; older releases read the MINI_KIND thumbnail
            // tables.
            Build.VERSION.SDK_INT >= 29 -> contentResolver.loadThumbnail(uri, Size(160, 160), null)
            latest.isVideo -> MediaStore.Video.Thumbnails.getThumbnail(
                contentResolver, latest.id, MediaStore.Video.Thumbnails.MINI_KIND, null
            )
            else -> MediaStore.Images.Thumbnails.getThumbnail(
                contentResolver, latest.id, MediaStore.Images.Thumbnails.MINI_KIND, null
            )
        }
        // A null thumbnail leaves the UI unchanged; otherwise the update runs on the main thread.
        thumb?.let { t ->
            withContext(Dispatchers.Main) {
                LastCaptureUpdater(this@loadLatestThumbnail, uri, latest, t, null).invoke(this, null)
            }
        }
    } catch (e: Exception) {
        Logger.logMessage("loadLatestGalleryThumbnail non-fatal error: ", e.message, "MainActivity")
    }
}

fun MainActivity.queryLatest(queryUri: Uri, isVideo: Boolean): LatestCaptureInfo? {
    val projection = arrayOf(MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATE_ADDED)
    // Sorting by DATE_ADDED descending makes the first row the newest; use closes the cursor, and
    // a null cursor or an empty result yields null.
    return contentResolver.query(queryUri, projection, null, null, "${MediaStore.MediaColumns.DATE_ADDED} DESC")?.use { cursor ->
        if (cursor.moveToFirst()) {
            LatestCaptureInfo(
                cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID)),
                cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATE_ADDED)),
                queryUri, isVideo
            )
        } else null
    }
}
