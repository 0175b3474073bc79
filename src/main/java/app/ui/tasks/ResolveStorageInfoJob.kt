/*
 * Turns a document-tree Uri into a TreeFolderLocation holding a label, a folder path and a storage
 * medium. External-storage ids of the form volume:path are classified from the volume id or the
 * StorageManager description. Any other tree gets its display name from a query, with fixed
 * fallback labels.
 */
package app.ui.tasks

import android.content.Context
import android.net.Uri
import android.os.storage.StorageManager
import android.provider.DocumentsContract
import app.speedtest.model.SaveLocationController
import app.speedtest.model.StorageMedium
import app.speedtest.model.TreeFolderLocation

internal fun resolveStorageInfoJob(
    resolver: SaveLocationController,
    treeUri: Uri
): TreeFolderLocation {
    val context = resolver.context
    // A Uri that is not a tree yields an empty id, which skips the external-storage branch.
    val docId = runCatching { DocumentsContract.getTreeDocumentId(treeUri) }.getOrNull().orEmpty()
    if (treeUri.authority == "com.android.externalstorage.documents" && docId.indexOf(':') >= 0) {
        val volId = docId.substringBefore(':')
        // An id of primary:DCIM gives volume primary and path DCIM, while primary: alone gives the
        // path Top level.
        val path = docId.substringAfter(':').ifEmpty { "Top level" }
        if (volId.equals("primary", ignoreCase = true) || volId.startsWith("home", ignoreCase = true)) {
            return TreeFolderLocation(treeUri, "Phone", path, StorageMedium.PHONE)
        }
        val volume = runCatching {
            (context.getSystemService(Context.STORAGE_SERVICE) as StorageManager)
                .storageVolumes.firstOrNull { it.uuid == volId }
        }.getOrNull()
        val label = volume?.getDescription(context) ?: "External drive"
        val medium = when {
            // USB is tested before SD, so a description containing both maps to USB. An unmatched
            // removable volume becomes SD_CARD below.
            label.contains("USB", ignoreCase = true) -> StorageMedium.USB
            label.contains("SD", ignoreCase = true) -> StorageMedium.SD_CARD
            else -> StorageMedium.OTHER
        }
        return TreeFolderLocation(
            treeUri,
            label,
            path,
            if (medium == StorageMedium.OTHER && volume?.isRemovable == true) StorageMedium.SD_CARD else medium
        )
    }
    val name = try {
        val docUri = DocumentsContract.buildDocumentUriUsingTree(treeUri, docId)
        context.contentResolver.query(docUri, arrayOf(DocumentsContract.Document.COLUMN_DISPLAY_NAME), null, null, null)
            ?.use { cursor -> if (cursor.moveToFirst()) cursor.getString(0) else null }
    } catch (e: Exception) {
        null
    }
    return TreeFolderLocation(treeUri, "External drive", name ?: "Folder", StorageMedium.OTHER)
}
