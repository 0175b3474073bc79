/*
 * Finds, creates, checks and cleans up capture files in a user-chosen storage location, which is
 * either a document tree granted through the Storage Access Framework or a MediaStore collection.
 * Locations come from saved preferences through loadSaveLocation, and checkStorageStatus then
 * verifies that the location is reachable and has room before a capture. createFile returns a
 * PendingMediaEntry for the new file. getCollectionUri and getVolumeUuid are shared helpers: they
 * map a location to a MediaStore collection or to a filesystem UUID, which is then used to measure
 * free space.
 */
package app.core

import android.content.ContentResolver
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.StatFs
import android.os.storage.StorageManager
import android.provider.DocumentsContract
import android.provider.MediaStore
import app.camera.model.AppLog
import app.speedtest.model.CameraRollLocation
import app.speedtest.model.LocationIssue
import app.speedtest.model.MediaKind
import app.speedtest.model.NativeCameraLocation
import app.speedtest.model.StorageLocation
import app.speedtest.model.StorageMedium
import app.speedtest.model.TreeFolderLocation
import app.speedtest.model.VolumeLocation
import app.media.PendingMediaEntry
import java.io.IOException

/**
 * Storage and file helpers.
 */
object FileFactory {

    /** Best-effort removal of files this app created during speed tests. */
    fun cleanupSpeedTestFiles(context: Context, location: StorageLocation) {
        val resolver = context.contentResolver
        var removed = 0
        try {
            // Tree locations are cleaned through DocumentsContract. Every other location goes
            // through MediaStore, which is only done on API 29 and above, so older devices skip
            // cleanup for non-tree locations.
            if (location is TreeFolderLocation) {
                val tree = location.treeUri
                val children = DocumentsContract.buildChildDocumentsUriUsingTree(
                    tree, DocumentsContract.getTreeDocumentId(tree))
                // Matching IDs are collected first and deleted only after the cursor is closed, so
                // deletions never run while the child listing is still open.
                val toDelete = ArrayList<String>()
                resolver.query(
                    children,
                    arrayOf(
                        DocumentsContract.Document.COLUMN_DOCUMENT_ID,
                        DocumentsContract.Document.COLUMN_DISPLAY_NAME
                    ), null, null, null
                )?.use { cursor ->
                    while (cursor.moveToNext()) {
                        // Rows without a display name are skipped rather than treated as matches.
                        val name = cursor.getString(1) ?: continue
                        if (name.startsWith("nc_speedtest_")) {
                            toDelete.add(cursor.getString(0))
                        }
                    }
                }
                for (documentId in toDelete) {
                    val docUri = DocumentsContract.buildDocumentUriUsingTree(tree, documentId)
                    // Each delete is wrapped on its own, so one document that fails or throws does
                    // not stop the rest. Only deletions that report true are counted.
                    if (runCatching { DocumentsContract.deleteDocument(resolver, docUri) }
                            .getOrDefault(false)) {
                        removed++
                    }
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // SQL LIKE pattern for names that begin with the speed-test prefix. Only the video
                // collection is searched.
                val pattern = arrayOf("nc_speedtest_%")
                val collection = getCollectionUri(location, MediaKind.VIDEO)
                val ids = ArrayList<Long>()
                // API 30 and above takes query arguments in a Bundle, where MATCH_INCLUDE also
                // returns pending rows. API 29 uses the deprecated setIncludePending instead. Both
                // paths are needed so that half-written pending entries are removed too.
                val cursor = if (Build.VERSION.SDK_INT >= 30) {
                    resolver.query(
                        collection, arrayOf(MediaStore.MediaColumns._ID),
                        Bundle().apply {
                            putString(ContentResolver.QUERY_ARG_SQL_SELECTION,
                                "${MediaStore.MediaColumns.DISPLAY_NAME} LIKE ?")
                            putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, pattern)
                            putInt(MediaStore.QUERY_ARG_MATCH_PENDING,
                                MediaStore.MATCH_INCLUDE)
                        }, null
                    )
                } else {
                    @Suppress("DEPRECATION")
                    resolver.query(
                        MediaStore.setIncludePending(collection),
                        arrayOf(MediaStore.MediaColumns._ID),
                        "${MediaStore.MediaColumns.DISPLAY_NAME} LIKE ?", pattern, null
                    )
                }
                cursor?.use { while (it.moveToNext()) ids.add(it.getLong(0)) }
                for (id in ids) {
                    // A row counts as removed only if delete reports at least one affected row.
                    // Exceptions count as zero.
                    val deleted = runCatching {
                        resolver.delete(ContentUris.withAppendedId(collection, id), null, null)
                    }.getOrDefault(0)
                    if (deleted > 0) removed++
                }
            }
        } catch (e: Exception) {
            AppLog.logWarning("SaveLocation",
                "Speed-test cleanup in ${location.displayName} failed: ${e.message}")
        }
        if (removed > 0) {
            AppLog.logInfo("SaveLocation",
                "Removed $removed leftover speed-test file(s) from ${location.displayName}")
        }
    }

    /** MediaStore collection for [kind], on the volume of [location] where one is set. */
    fun getCollectionUri(location: StorageLocation, kind: MediaKind): Uri {
        // Only VolumeLocation on API 29 and above gets a collection for its own volume. Every
        // other case falls back to the primary external collection.
        if (location is VolumeLocation && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return if (kind == MediaKind.VIDEO)
                MediaStore.Video.Media.getContentUri(location.mediaStoreVolume)
            else MediaStore.Images.Media.getContentUri(location.mediaStoreVolume)
        }
        return if (kind == MediaKind.VIDEO) MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        else MediaStore.Images.Media.EXTERNAL_CONTENT_URI
    }

    /**
     * Create a named file in [location]. MediaStore targets are created pending
     * (on API 29+) after [extras] has filled in further values.
     */
    fun createFile(
        context: Context, location: StorageLocation, kind: MediaKind,
        displayName: String, mimeType: String, extension: String, extras: (ContentValues) -> Unit,
    ): PendingMediaEntry {
        val resolver = context.contentResolver
        if (location is TreeFolderLocation) {
            // The extension is appended unless the name already ends with it, compared
            // case-insensitively. For example, "clip" with ".mp4" becomes "clip.mp4", while
            // "CLIP.MP4" is kept as it is.
            val name = if (displayName.endsWith(extension, true))
                displayName else "$displayName$extension"
            val treeUri = location.treeUri
            val parent = DocumentsContract.buildDocumentUriUsingTree(
                treeUri, DocumentsContract.getTreeDocumentId(treeUri))
            val documentUri = DocumentsContract.createDocument(resolver, parent, mimeType, name)
                ?: throw IOException("Could not create $name in ${location.displayName}")
            // A null result from createDocument is turned into an IOException, so callers always
            // receive a usable document URI. The false flag marks a tree document, against true
            // for a MediaStore entry below.
            return PendingMediaEntry(documentUri, location, resolver, false)
        }
        val collection = getCollectionUri(location, kind)
        val values = ContentValues().apply {
            // DISPLAY_NAME stores the name as given. The name with its extension is only passed to
            // applyFolder, together with a folder chosen by location.
            put(MediaStore.MediaColumns.DISPLAY_NAME, displayName)
            put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
            val filename = if (displayName.endsWith(extension, true))
                displayName else "$displayName$extension"
            val folder = if (location == CameraRollLocation.INSTANCE) "Camera" else "NativeCamera"
            MediaScanner.applyFolder(this , filename, folder)
            // extras runs after the folder is applied, so it can override those values. IS_PENDING
            // is set afterwards, so extras cannot clear it on API 29 and above.
            extras.invoke(this)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(MediaStore.MediaColumns.IS_PENDING, 1)
            }
        }
        val uri = resolver.insert(collection, values)
            ?: throw IOException("Failed to create MediaStore entry for $displayName")
        return PendingMediaEntry(uri, location, resolver, true)
    }

    /** Available bytes at [location], or null when the volume is unmounted/unknown. */
    fun getAvailableSpace(context: Context, location: StorageLocation): Long? {
        // Phone storage and the native camera location are measured on the app's external files
        // directory, or on internal storage when that directory is null. Any StatFs failure yields
        // null.
        if (location == NativeCameraLocation.INSTANCE || location.medium == StorageMedium.PHONE) {
            return try {
                val dir = context.getExternalFilesDir(null) ?: context.filesDir
                StatFs(dir.absolutePath).availableBytes
            } catch (e: Exception) {
                null
            }
        }
        // Non-phone locations need a volume UUID. Without one, the free space is reported as
        // unknown.
        val wantedUuid = getVolumeUuid(location) ?: return null
        if (Build.VERSION.SDK_INT >= 30) {
            try {
                val sm = context.getSystemService(Context.STORAGE_SERVICE) as StorageManager
                // Volumes are matched to the UUID case-insensitively. A volume that is unmounted
                // can have a null directory, which drops through to the fallback.
                val volume = sm.storageVolumes.firstOrNull { it.uuid.equals(wantedUuid, true) }
                val dir = volume?.let { it.directory }
                if (dir != null) return StatFs(dir.absolutePath).availableBytes
            } catch (e: Exception) {
                // Fall back below.
            }
        }
        return try {
            // Fallback: entries of getExternalFilesDirs can be null for unavailable volumes. A
            // volume matches when its path contains "/UUID/", for example
            // "/storage/ABCD-1234/Android/data/...".
            val dir = context.getExternalFilesDirs(null)
                .firstOrNull { it != null && it.absolutePath.contains("/$wantedUuid/", true) }
            if (dir != null) StatFs(dir.absolutePath).availableBytes else null
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Rebuilds the saved location for photos or videos from preference keys prefixed "photo_" or
     * "video_". Any missing or unreadable value falls back to NativeCameraLocation.
     */
    fun loadSaveLocation(context: Context, kind: MediaKind): StorageLocation {
        val prefix = if (kind == MediaKind.VIDEO) "video_" else "photo_"
        val prefs = context.getSharedPreferences("norberel_prefs", Context.MODE_PRIVATE)
        // A medium name that is missing or unknown becomes OTHER instead of throwing from valueOf.
        val medium = prefs.getString("${prefix}save_location_medium", null)?.let {
            runCatching { StorageMedium.valueOf(it) }.getOrNull()
        } ?: StorageMedium.OTHER
        // When the kind key is missing, it defaults to "phone", which reaches the else branch and
        // returns the native camera location.
        return when (prefs.getString("${prefix}save_location_kind", "phone")) {
            "tree" -> {
                val uri = prefs.getString("${prefix}save_location_tree", null)
                    ?.let { Uri.parse(it) } ?: return NativeCameraLocation.INSTANCE
                TreeFolderLocation(
                    uri,
                    prefs.getString("${prefix}save_location_description", null)
                        ?: medium.description,
                    prefs.getString("${prefix}save_location_folder", null) ?: "Folder",
                    medium
                )
            }
            "volume" -> {
                val volume = prefs.getString("${prefix}save_location_volume", null)
                    ?: return NativeCameraLocation.INSTANCE
                VolumeLocation(
                    volume,
                    prefs.getString("${prefix}save_location_description", null)
                        ?: medium.description,
                    medium
                )
            }
            "camera_roll" -> CameraRollLocation.INSTANCE
            else -> NativeCameraLocation.INSTANCE
        }
    }

    /** Null when [location] can accept a capture of about [requiredBytes]. */
    fun checkStorageStatus(
        context: Context, location: StorageLocation, requiredBytes: Long,
    ): LocationIssue? {
        // These two locations always pass, and no space check is made for them.
        if (location == NativeCameraLocation.INSTANCE || location == CameraRollLocation.INSTANCE) return null
        when (location) {
            is VolumeLocation -> {
                // Volume names can only be checked with getExternalVolumeNames from API 29, so
                // older devices report the volume as missing. A query that throws is also treated
                // as not mounted.
                if (Build.VERSION.SDK_INT < 29) return LocationIssue.MISSING
                val mounted = try {
                    location.mediaStoreVolume in MediaStore.getExternalVolumeNames(context)
                } catch (e: Exception) {
                    false
                }
                if (!mounted) return LocationIssue.MISSING
            }
            is TreeFolderLocation -> {
                // A tree needs a persisted grant with write access for exactly this URI. A
                // read-only grant reports NO_PERMISSION.
                val hasGrant = context.contentResolver.persistedUriPermissions.any {
                    it.uri == location.treeUri && it.isWritePermission
                }
                if (!hasGrant) return LocationIssue.NO_PERMISSION
                try {
                    val uri = location.treeUri
                    val dir = DocumentsContract.buildDocumentUriUsingTree(
                        uri, DocumentsContract.getTreeDocumentId(uri))
                    // The tree root is probed with a one-column query. A null cursor or an empty
                    // result means the folder is gone.
                    val usable = context.contentResolver.query(
                        dir, arrayOf(DocumentsContract.Document.COLUMN_DOCUMENT_ID),
                        null, null, null)?.use { it.moveToFirst() } ?: false
                    if (!usable) return LocationIssue.MISSING
                } catch (e: SecurityException) {
                    return LocationIssue.NO_PERMISSION
                } catch (e: Exception) {
                    return LocationIssue.MISSING
                }
            }
        }
        // A requirement of zero or less skips the space check. Unknown space (null) also passes.
        // For example, 500 MB required with 400 MB free gives FULL.
        if (requiredBytes > 0) {
            getAvailableSpace(context, location)?.let { bytes ->
                if (bytes < requiredBytes) return LocationIssue.FULL
            }
        }
        return null
    }

    /** The filesystem UUID backing [location], or null. */
    fun getVolumeUuid(location: StorageLocation): String? = when {
        location == NativeCameraLocation.INSTANCE || location == CameraRollLocation.INSTANCE -> null
        // For volumes, the stored MediaStore volume name is returned as the UUID.
        location is VolumeLocation -> location.mediaStoreVolume
        location is TreeFolderLocation -> when {
            // Only trees from the external storage documents provider carry a root in their
            // document ID. For example, "ABCD-1234:DCIM" gives "ABCD-1234".
            location.treeUri.authority == "com.android.externalstorage.documents" -> {
                val docId = runCatching { DocumentsContract.getTreeDocumentId(location.treeUri) }
                    .getOrNull()
                val root = docId?.substringBefore(':')
                // Roots named "primary" (any case) or starting with "home" give null, so
                // getAvailableSpace reports the space as unknown.
                if (root == null || root.equals("primary", true) ||
                    root.startsWith("home", true)
                ) null else root
            }
            else -> null
        }
        else -> null
    }
}
