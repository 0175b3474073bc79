/*
 * Holds the save destination for one media kind and publishes it, its stored write-speed result
 * and a revision counter as StateFlows. A custom destination is used only when both preference
 * flags are on; otherwise the native camera location is fixed. Before each file is created, the
 * destination's status is checked, plus its speed-test result for video. On a problem, a message
 * goes through onMessage and the file goes to a phone location. If creation itself throws, the
 * phone fallback is tried, then native camera storage. Removable-media broadcasts rerun the
 * availability check, and lastIssue stops missing-media and lost-permission messages from
 * repeating.
 */
package app.speedtest.model

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import android.content.BroadcastReceiver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import androidx.core.content.ContextCompat
import app.camera.model.AppLog
import app.core.Logger
import app.core.FileFactory as SaveLocationHelper
import app.media.PendingMediaEntry
import app.storage.StorageInfo
import java.util.HashSet

class SaveLocationController(context: Context, private val kind: MediaKind) {

    /**
     * The application context is kept so the controller and its broadcast receiver do not hold on
     * to a shorter-lived context.
     */
    @JvmField val context = context.applicationContext
    @JvmField val prefs = this.context.getSharedPreferences("norberel_prefs", Context.MODE_PRIVATE)
    @JvmField val prefix = if (kind == MediaKind.VIDEO) "video_" else "photo_"
    private val folderName = if (kind == MediaKind.VIDEO) "videos" else "photos"
    private val typeName = if (kind == MediaKind.VIDEO) "video" else "photo"

    /**
     * True only when both the save-location flag and the experimental-features flag are set at
     * construction. Afterwards only setEnabled changes it, and setLocation is ignored while it is
     * false.
     */
    @Volatile private var useCustomLocation =
        prefs.getBoolean("experimental_save_location", false) &&
            prefs.getBoolean("experimental_features_enabled", false)

    var permissionCheck: (Uri) -> Boolean = { false }
    var onMessage: ((String) -> Unit)? = null

    var onChoice: (() -> Unit)? = null

    /**
     * Read once here from saved preferences; later changes come only from setLocation and
     * setEnabled.
     */
    @JvmField val locationState = MutableStateFlow(
        if (useCustomLocation) SaveLocationHelper.loadSaveLocation(this.context, kind)
        else NativeCameraLocation.INSTANCE
    )
    @JvmField
    val locationFlow = locationState.asStateFlow()

    /**
     * Null unless the stored speed-test key matches this location's id, so a result measured on
     * another location is never shown.
     */
    @JvmField val speedState = MutableStateFlow(loadSpeedResult(locationState.value))
    @JvmField
    val speedFlow = speedState.asStateFlow()

    @JvmField val checkingState = MutableStateFlow(false)
    @JvmField
    val checkingFlow = checkingState.asStateFlow()
    /**
     * Bumped on availability changes and on enabling or disabling. A StateFlow drops equal values,
     * so collectors see a change even when the location object itself is the same.
     */
    @JvmField val revisionState = MutableStateFlow(0)
    @JvmField
    val revisionFlow = revisionState.asStateFlow()

    /**
     * Only ever set to MISSING or NO_PERMISSION, or cleared to null. A non-null value means the
     * user was told about that issue and will get an "available again" message once a check
     * passes.
     */
    @Volatile private var lastIssue: LocationIssue? = null

    @JvmField val mountedUris = HashSet<String>()

    @JvmField
    @Volatile var density = 0f

    /** Stores the running write-speed test's fraction done (0 to 1), shown as "Testing... N%". */
    fun setDensity(fraction: Float) {
        density = fraction
    }

    init {
        // Re-check the location whenever removable media comes or goes.
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                refreshAvailability()
            }
        }
        // The media actions carry file-scheme data, and an intent filter with no data scheme would
        // not match intents that have data, so these broadcasts would never arrive.
        val filter = IntentFilter()
        filter.addAction("android.intent.action.MEDIA_EJECT")
        filter.addAction("android.intent.action.MEDIA_UNMOUNTED")
        filter.addAction("android.intent.action.MEDIA_REMOVED")
        filter.addAction("android.intent.action.MEDIA_BAD_REMOVAL")
        filter.addAction("android.intent.action.MEDIA_MOUNTED")
        filter.addDataScheme("file")
        // If registration throws, only a warning is logged and availability is then rechecked only
        // through explicit calls.
        try {
            ContextCompat.registerReceiver(this.context, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
        } catch (e: Exception) {
            Logger.warn("Media receiver not registered: ", e.message, "SaveLocation")
        }
    }

    /**
     * Announces only MISSING and NO_PERMISSION, and each only when it differs from lastIssue.
     * Other issues are left to createFile at write time. Example: card removed gives MISSING, a
     * message and revision+1; a second eject broadcast says nothing; remounting returns null and
     * announces the recovery.
     */
    fun refreshAvailability() {
        val loc = locationState.value
        if (loc.usesLegacyCamera()) return
        val issue = SaveLocationHelper.checkStorageStatus(context, loc, 0L)
        if (issue == null) {
            if (lastIssue != null) {
                lastIssue = null
                onMessage?.invoke("${loc.description} is available again. Saving $folderName to ${loc.displayName}.")
                revisionState.value = revisionState.value + 1
            }
        } else if (issue == LocationIssue.MISSING || issue == LocationIssue.NO_PERMISSION) {
            if (issue != lastIssue) {
                lastIssue = issue
                onMessage?.invoke(describeIssue(loc, issue))
                revisionState.value = revisionState.value + 1
            }
        }
    }

    /**
     * Records a new destination for this media kind in preferences and publishes it, along with
     * the speed result stored for it.
     */
    fun setLocation(location: StorageLocation) {
        if (!useCustomLocation) return
        val current = locationState.value

        // Give up the old tree permission unless something else still uses it.
        if (current is TreeFolderLocation && (location !is TreeFolderLocation || location.treeUri != current.treeUri)) {
            val stillOpen = permissionCheck(current.treeUri)
            if (!stillOpen) {
                try { context.contentResolver.releasePersistableUriPermission(current.treeUri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION) }
                catch (_: Exception) {}
            }
        }
        // Keys are written to the same preferences file as prefs, using the same per-kind prefix.
        // The medium is stored by enum name and the tree URI as a string.
        val p = if (kind == MediaKind.VIDEO) "video_" else "photo_"
        context.getSharedPreferences("norberel_prefs", Context.MODE_PRIVATE).edit().apply {
            when (location) {
                NativeCameraLocation.INSTANCE -> putString(p + "save_location_kind", "phone")
                CameraRollLocation.INSTANCE -> putString(p + "save_location_kind", "camera_roll")
                is VolumeLocation -> putString(p + "save_location_kind", "volume")
                    .putString(p + "save_location_volume", location.mediaStoreVolume)
                    .putString(p + "save_location_description", location.description)
                    .putString(p + "save_location_medium", location.medium.name)
                is TreeFolderLocation -> putString(p + "save_location_kind", "tree")
                    .putString(p + "save_location_tree", location.treeUri.toString())
                    .putString(p + "save_location_description", location.description)
                    .putString(p + "save_location_folder", location.folderName)
                    .putString(p + "save_location_medium", location.medium.name)
            }
            apply()
        }
        // The stored value is the location id. resolveLocation maps "camera_roll" to the camera
        // roll and any other value, or none, to native camera storage.
        if (location.usesLegacyCamera()) {
            prefs.edit().putString(prefix + "save_location_phone_fallback", location.id).apply()
        }
        locationState.value = location

        // The speed result is reloaded for the new location, and lastIssue is cleared so problems
        // with it are announced afresh.
        speedState.value = loadSpeedResult(location)
        lastIssue = null
        AppLog.logInfo("SaveLocation", "Chosen: ${location.displayName}")
    }

    /**
     * Removes speed-test leftovers only when a custom location passes its status check.
     * Legacy-camera and failing locations are skipped.
     */
    fun ensureFolder() {
        val loc = locationState.value
        if (loc.usesLegacyCamera()) return
        val issue = SaveLocationHelper.checkStorageStatus(context, loc, 0L)
        if (issue != null) return
        SaveLocationHelper.cleanupSpeedTestFiles(context, loc)
    }

    /**
     * Creates the file in the current location, or in a phone location when the current one has a
     * problem. Returns null only when every attempt throws.
     */
    fun createFile(
        kind: MediaKind,
        displayName: String,
        mimeType: String,
        relativePath: String,
        estimatedSize: Long,
        extras: (ContentValues) -> Unit,
    ): PendingMediaEntry? {
        var loc = locationState.value
        if (!loc.usesLegacyCamera()) {
            var issue = SaveLocationHelper.checkStorageStatus(context, loc, estimatedSize)

            // A location that failed the speed test can't take video.
            if (issue == null && kind == MediaKind.VIDEO) {
                val speed = speedState.value
                // Only a failure recorded for this same location blocks video; a missing or
                // mismatched result does not.
                if (speed != null && speed.locationKey == loc.id && speed.failure != null) {
                    issue = LocationIssue.NOT_RECORDABLE
                }
            }
            if (issue == null) {
                if (lastIssue != null) {
                    lastIssue = null
                    onMessage?.invoke("${loc.description} is available again. Saving $folderName to ${loc.displayName}.")
                }
            } else {
                // FULL and NOT_RECORDABLE are reported on every call, since each affected file is
                // redirected. MISSING and NO_PERMISSION are reported only when they change.
                if (issue != lastIssue || issue == LocationIssue.FULL || issue == LocationIssue.NOT_RECORDABLE) {
                    onMessage?.invoke(describeIssue(loc, issue))
                }
                if (issue == LocationIssue.MISSING || issue == LocationIssue.NO_PERMISSION) {
                    lastIssue = issue
                }

                // The current location does not use the legacy camera here, so this returns the
                // stored phone fallback.
                val fallback = resolveLocation()
                AppLog.logWarning("SaveLocation", "${loc.displayName}: $issue, saving to ${fallback.relativePath}")
                loc = fallback
            }
        }

        return try {
            SaveLocationHelper.createFile(
                context, loc, kind, displayName, mimeType, relativePath, extras
            )
        } catch (e: Exception) {
            // Native camera storage is the last resort, so its failure returns null with no retry
            // and no user message.
            if (loc == NativeCameraLocation.INSTANCE) {
                Logger.warn("Phone save failed: ", e.message, "SaveLocation")
                return null
            }
            AppLog.logWarning("SaveLocation", "Could not create file in ${loc.displayName}: ${e.message}")

            // If the fallback is the location that just failed, native camera storage is used
            // instead. If that fallback also throws, native camera storage is tried once more
            // unless it was already the fallback.
            val fallback = resolveLocation().takeIf { it != loc } ?: NativeCameraLocation.INSTANCE
            val entry = try {
                SaveLocationHelper.createFile(
                    context, fallback, kind, displayName, mimeType, relativePath, extras
                )
            } catch (_: Exception) {
                if (fallback != NativeCameraLocation.INSTANCE) try {
                    SaveLocationHelper.createFile(
                        context, NativeCameraLocation.INSTANCE, kind, displayName, mimeType, relativePath, extras
                    )
                } catch (_: Exception) { null } else null
            }
            // The user is told the file went to the phone only once a fallback write has succeeded.
            if (entry != null) {
                onMessage?.invoke(
                    "Could not write to ${loc.displayName}. ${typeName.replaceFirstChar { it.uppercase() }} saved to Phone storage instead."
                )
            }
            entry
        }
    }

    /**
     * A legacy-camera or unavailable location reports phone free space with a null root path.
     * Otherwise availableOverride, when given, replaces the measured free space.
     */
    fun storageInfo(availableOverride: Long?): StorageInfo {
        val loc = locationState.value
        if (loc.usesLegacyCamera() || checkAvailability() != null) {
            return StorageInfo(SaveLocationHelper.getAvailableSpace(context, NativeCameraLocation.INSTANCE), null)
        }
        return StorageInfo(availableOverride ?: SaveLocationHelper.getAvailableSpace(context, loc), loc.medium.rootPath)
    }

    /**
     * A legacy-camera location is returned as it is. Any custom location is replaced by the phone
     * fallback that setLocation stored.
     */
    fun resolveLocation(): StorageLocation {
        val loc = locationState.value
        val custom = loc.takeIf { it.usesLegacyCamera() }
        if (custom != null) return custom
        return when (prefs.getString(prefix + "save_location_phone_fallback", null)) {
            "camera_roll" -> CameraRollLocation.INSTANCE
            else -> NativeCameraLocation.INSTANCE
        }
    }

    /**
     * Builds the user-facing text for each issue. MISSING is worded differently for a tree folder
     * than for a volume.
     */
    fun describeIssue(loc: StorageLocation, issue: LocationIssue): String = when (issue) {
        LocationIssue.MISSING -> if (loc is TreeFolderLocation)
            "Custom folder not found, so $folderName are saving to the phone until it is back."
        else
            "${loc.description} is not connected. Saving $folderName to Phone storage until it is back."
        LocationIssue.NO_PERMISSION ->
            "Permission to write to ${loc.displayName} was removed. Saving $folderName to Phone storage. Choose the folder again in Settings to fix this."
        LocationIssue.FULL ->
            "${loc.description} is full. ${typeName.replaceFirstChar { it.uppercase() }} saved to Phone storage instead."
        LocationIssue.NOT_RECORDABLE ->
            "${loc.displayName} cannot be recorded to. Video saved to Phone storage instead."
    }

    /**
     * Does nothing when the flag is unchanged. Otherwise it reloads or resets the location, speed
     * result and lastIssue, and bumps the revision so observers refresh.
     */
    fun setEnabled(enabled: Boolean) {
        if (useCustomLocation == enabled) return
        useCustomLocation = enabled
        val loc = if (enabled) SaveLocationHelper.loadSaveLocation(context, kind) else NativeCameraLocation.INSTANCE
        locationState.value = loc
        speedState.value = loadSpeedResult(loc)
        lastIssue = null
        revisionState.value = revisionState.value + 1
        AppLog.logInfo("SaveLocation", "Feature ${if (enabled) "on" else "off"}: saving to ${loc.displayName}")
    }

    private fun checkAvailability(): LocationIssue? {
        val loc = locationState.value
        if (loc.usesLegacyCamera()) return null
        return SaveLocationHelper.checkStorageStatus(context, loc, 0L)
    }

    /**
     * Compares the measured MB/s with the requirement converted from bytes to MB. Example:
     * 10_000_000 B/s needs 10 MB/s; a measured 15 gives OK, 12 gives MARGINAL and 9 gives
     * TOO_SLOW. There is no result, or the result belongs to another location, gives UNKNOWN.
     */
    fun speedStatus(requiredBytesPerSecond: Long): SpeedVerdict {
        val sp = speedState.value
        val loc = locationState.value
        if (loc.usesLegacyCamera()) return SpeedVerdict.OK
        if (sp == null || sp.locationKey != loc.id) return SpeedVerdict.UNKNOWN
        if (sp.failure != null) return SpeedVerdict.UNUSABLE
        val required = requiredBytesPerSecond / 1_000_000.0
        val measured = sp.mbPerSecond
        return when {
            measured >= required * 1.5 -> SpeedVerdict.OK
            measured >= required -> SpeedVerdict.MARGINAL
            else -> SpeedVerdict.TOO_SLOW
        }
    }

    /**
     * Missing speed and time values default to 0, and failure stays null when none was stored.
     */
    private fun loadSpeedResult(loc: StorageLocation): WriteSpeedResult? {
        if (loc.usesLegacyCamera()) return null
        val key = prefs.getString(prefix + "save_location_speed_key", null)
        if (key != loc.id) return null
        return WriteSpeedResult(
            loc.id,
            prefs.getFloat(prefix + "save_location_speed_mbps", 0f).toDouble(),
            prefs.getLong(prefix + "save_location_speed_at", 0L),
            prefs.getString(prefix + "save_location_speed_failure", null),
        )
    }

    /**
     * Example: 5.04 MB/s gives (5.04 - 0.04) * 8 / 1.5 = 26.67, truncated to 26 Mbps. That is fast
     * enough for 25 Mbps and too slow for 30. A result with a failure, or for another location,
     * gives null.
     */
    fun speedHint(requiredMbps: Int, result: WriteSpeedResult?): String? {
        if (result == null || result.failure != null ||
            result.locationKey != locationState.value.id) return null
        // Usable video bitrate in Mbps, after overhead and a safety margin.
        val capacity = ((result.mbPerSecond - 0.04) * 8 / 1.5)
            .toInt().coerceAtLeast(0)
        return if (capacity >= requiredMbps)
            "Fast enough for $requiredMbps Mbps video"
        else "Too slow for $requiredMbps Mbps: up to ~$capacity Mbps"
    }

    /**
     * Static entry points for Java callers. Because checkAvailability is private, these wrappers
     * are the only way to reach it from outside the class.
     */
    companion object {
        @JvmStatic
        fun checkAvailability(controller: SaveLocationController): LocationIssue? = controller.checkAvailability()

        @JvmStatic
        fun speedStatus(controller: SaveLocationController, requiredBytesPerSecond: Long): SpeedVerdict =
            controller.speedStatus(requiredBytesPerSecond)
    }
}
