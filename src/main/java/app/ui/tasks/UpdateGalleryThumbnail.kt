/*
 * Loads a 200-pixel thumbnail for a saved image or video. If one is produced, it records the item
 * as the last saved one and shows it in the gallery thumbnail. Document URIs also have their URI,
 * video flag and save time written to shared preferences. Any exception is logged as a warning
 * instead of propagating.
 */
package app.ui.tasks

import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.os.Build
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.util.Log
import android.util.Size
import android.view.View
import com.norberel.app.ui.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Load + display a thumbnail for [uri]. Also persists URI/metadata to SharedPreferences.
 */
suspend fun MainActivity.updateGalleryThumbnail(uri: Uri, isVideo: Boolean) {
    try {
        val documentUri = DocumentsContract.isDocumentUri(this, uri)
        // Store URI and metadata of the last saved document
        if (documentUri) {
            // The stored time is in whole seconds since the epoch, while lastSavedTimestamp below
            // is in milliseconds.
            getSharedPreferences("norberel_prefs", Context.MODE_PRIVATE).edit()
                .putString("save_last_document_uri", uri.toString())
                .putBoolean("save_last_document_is_video", isVideo)
                .putLong("save_last_document_at", System.currentTimeMillis() / 1000)
                .apply()
        }

        // Document URIs use the activity's loadThumbnail helper. Other URIs use
        // ContentResolver.loadThumbnail on Android 10 and later, or else the deprecated MediaStore
        // MINI_KIND thumbnails, which take the numeric ID parsed from the URI's last segment.
        val bitmap = if (documentUri) {
            loadThumbnail(uri, isVideo, 200)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            contentResolver.loadThumbnail(uri, android.util.Size(200, 200), null)
        } else {
            if (isVideo) {
                @Suppress("DEPRECATION")
                MediaStore.Video.Thumbnails.getThumbnail(contentResolver, android.content.ContentUris.parseId(uri), MediaStore.Video.Thumbnails.MINI_KIND, null)
            } else {
                @Suppress("DEPRECATION")
                MediaStore.Images.Thumbnails.getThumbnail(contentResolver, android.content.ContentUris.parseId(uri), MediaStore.Images.Thumbnails.MINI_KIND, null)
            }
        }

        if (bitmap != null) {
            // Activity state and views change on the main thread; a null bitmap leaves both
            // untouched.
            withContext(Dispatchers.Main) {
                lastSavedUri = uri
                lastSavedIsVideo = isVideo
                lastSavedTimestamp = System.currentTimeMillis()
                binding.thumbnailImageView.setImageBitmap(bitmap)
                binding.galleryThumbnail.visibility = View.VISIBLE
                Log.d("MainActivity", "Thumbnail updated successfully")
                updatePendingQueueIndicator()
            }
        }
    } catch (e: Exception) {
        Log.w("MainActivity", "updateGalleryThumbnail non-fatal error: ${e.message}")
    }
}
