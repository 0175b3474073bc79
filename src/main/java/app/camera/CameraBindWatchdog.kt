/*
 * Runs two seconds after a camera bind and acts only if the owner is still resumed, the camera
 * sits in pending-open, closed or error, and the bind is still the newest. A physically pinned
 * lens that has not yet failed is marked failed and recorded, and the preview is restarted on the
 * main thread. Otherwise, for 10-bit binds only, a 4K mode may be recorded as unsupported, and the
 * use cases are then rebound on the main thread. The bind id check stops an older watchdog from
 * acting after a newer bind.
 */
package app.camera

import android.view.View
import androidx.camera.core.CameraState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.camera.model.AppLog
import app.camera.model.BitDepth
import app.camera.model.CaptureMode2
import app.camera.model.Resolution
import kotlin.jvm.internal.Ref.ObjectRef
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal suspend fun watchBind(
    owner: LifecycleOwner,
    camera: androidx.camera.core.Camera,
    bindId: Long,
    cameraSession: CameraController,
    pinnedLens: String?,
    quality: Resolution,
    previewView: View,
    sessionTag: String,
    extraKey: String,
    callback: ObjectRef<*>?,
    ) {
    // Gives the bind two seconds to open before judging it stuck.
    delay(2000L)
    // If the owner left the resumed state during the wait, for example by pausing, no fallback
    // runs.
    if (!owner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
        return
    }
    // A null state gives a null type and hasError false, so the check below returns without
    // action.
    val state = camera.getCameraInfo().getCameraState().getValue()
    val type = state?.getType()
    val hasError = state?.getError() != null
    if (!(type == CameraState.Type.PENDING_OPEN || type == CameraState.Type.CLOSED || hasError)) {
        return
    }
    // Only the watchdog of the newest bind may act; an older one logs and stops.
    if (bindId != cameraSession.latestBindId) {
        AppLog.logWarning(
            "NorbeRelManager",
            "Watchdog for a STALE bind (" + bindId + " != " + cameraSession.latestBindId + ") fired — a newer bind has since started. Ignoring, not triggering fallback."
        )
        return
    }
    // pinnedBindFailed is set below, so a second stuck pinned bind in the same session skips this
    // branch and reaches the 10-bit checks.
    if (pinnedLens != null && !cameraSession.pinnedBindFailed) {
        val physicalId = cameraSession.physicalCameraId
        val logicalId = cameraSession.logicalCameraId
        AppLog.logWarning(
            "NorbeRelManager",
            "Camera state stuck at " + type + " after 2s with a physically-pinned lens (async onConfigureFailed). Marking lens " + physicalId + "/" + logicalId + " as direct-binding-unsupported and retrying via logical camera."
        )
        cameraSession.pinnedBindFailed = true
        // With RAW in photo mode, the lens pair goes only into rawPinSkips, not into
        // unpinnableLenses.
        if (cameraSession.rawEnabled && cameraSession.captureMode === CaptureMode2.PHOTO) {
            AppLog.logWarning(
                "NorbeRelManager",
                "Pinned bind stuck with RAW on: skipping the pin for RAW binds this session only, NOT remembering " + cameraSession.physicalCameraId + "_" + cameraSession.logicalCameraId + " as unpinnable."
            )
            cameraSession.rawPinSkips.add(cameraSession.physicalCameraId + "_" + cameraSession.logicalCameraId)
        } else {
            cameraSession.unpinnableLenses().add(cameraSession.physicalCameraId + "_" + cameraSession.logicalCameraId)
            cameraSession.saveUnpinnableLenses()
        }
        // The pinned branch restarts the preview on the main thread and returns, skipping the
        // 10-bit handling.
        withContext(Dispatchers.Main) {
            app.camera.PreviewRestartCoroutine(cameraSession, owner, previewView, null).invoke(this, null)
        }
        return
    }
    // A stuck bind that is not pinned gets a fallback only when it is 10-bit.
    if (cameraSession.bitDepth != BitDepth.BIT_10) {
        return
    }
    AppLog.logWarning(
        "NorbeRelManager",
        "Camera state stuck at " + type + " after 2s. Assuming 10-bit HAL failure. Triggering fallback."
    )
    // This key uses cameraId, while the pin keys above use physicalCameraId.
    val failedKey = cameraSession.cameraId + "_" + cameraSession.logicalCameraId
    val uhd4K60 = Resolution.UHD_4K_60
    var i = 0
    // 4K60 is recorded as unsupported on its first stall. 4K30, 4K24 and 4K25 need stalls on two
    // separate launches.
    if (quality == uhd4K60) {
        if (!cameraSession.uhd60Hlg10Unsupported().contains(failedKey)) {
            cameraSession.uhd60Hlg10Unsupported().add(failedKey)
            cameraSession.saveUhd60Hlg10Unsupported()
            AppLog.logWarning(
                "NorbeRelManager",
                "Recorded " + failedKey + " as unable to do 4K60 in 10-bit HLG: the camera hung. 4K30 stays available."
            )
        }
    } else if (quality == Resolution.UHD_4K_30 || quality == Resolution.UHD_4K_24 || quality == Resolution.UHD_4K_25) {
        // Every stall is added to this session's set, whether or not the key is already known.
        cameraSession.sessionHlg10Stalls.add(failedKey)
        if (!cameraSession.knownUhdHlg10Unsupported().contains(failedKey)) {
            val set = cameraSession.prefs().getStringSet("uhd_hlg10_stall_strikes", emptySet())
            // Copies into a new set, since the set returned by getStringSet must not be modified.
            val mutableSet = (set ?: emptySet()).toMutableSet()
            // Each strike is key@launchId, so repeated stalls within one launch collapse into one
            // entry.
            mutableSet.add(failedKey + "@" + cameraSession.launchId)
            // The trailing '@' stops key cam0_1 from matching entries for cam0_10.
            val strikePrefix = StringBuilder()
            strikePrefix.append(failedKey)
            strikePrefix.append('@')
            // Count the launches on which this key has stalled
            if (!mutableSet.isEmpty()) {
                i = 0
                for (entry in mutableSet) {
                    // Example: entries cam0_0@A and cam0_0@B give i = 2, so the key is recorded;
                    // cam0_0@A alone gives strike 1.
                    if (entry.startsWith(strikePrefix.toString(), false) && (i + 1).also({ i = it }) < 0) {
                        throw ArithmeticException("Count overflow has happened.")
                    }
                }
            }
            // Strikes are saved even below the limit, so they add up across launches.
            cameraSession.prefs().edit().putStringSet("uhd_hlg10_stall_strikes", mutableSet).apply()
            if (i >= 2) {
                cameraSession.knownUhdHlg10Unsupported().add(failedKey)
                // Saves the whole in-memory set under the key, replacing the stored one.
                cameraSession.prefs().edit().putStringSet("known_uhd_hlg10_unsupported_v3", cameraSession.knownUhdHlg10Unsupported()).apply()
                AppLog.logWarning(
                    "NorbeRelManager",
                    "Recorded " + failedKey + " as unable to do 4K in 10-bit HLG: it stalled on " + i + " separate launches."
                )
            } else {
                AppLog.logWarning(
                    "NorbeRelManager",
                    "4K 10-bit HLG stalled on " + failedKey + " (strike " + i + " of 2, this launch only). 1080p HLG until the app restarts."
                )
            }
        }
    }
    // Every 10-bit path ends here, including an already recorded key or a non-4K quality, and
    // rebinds with the same quality, tag, key and callback.
    withContext(Dispatchers.Main) {
        app.camera.BindUseCasesCoroutine(cameraSession, owner, previewView, sessionTag, quality, extraKey, callback, null).invoke(this, null)
    }
}
