package app.camera

import android.content.Context
import android.content.SharedPreferences
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CaptureRequest
import android.os.Build
import app.camera.model.AppLog
import app.camera2.CameraPrefsStore
import app.camera2.Duration
import androidx.core.content.ContextCompat

/**
 * Lenobno izracuna vrednosti za NorbeRelManager; katero vrednost vrne, doloca caseIndex.
 */
internal class PreferenceValueLoader(val manager: CameraController, val caseIndex: Int) : Function0<Any> {
    /**
     * Every branch returns a value of a different type through the single Any result, so each
     * caller must know which caseIndex it built the loader with and cast the result. A caseIndex
     * with no matching branch falls through to the resolution fallback at the end.
     */
    override fun invoke(): Any =
        when (caseIndex) {
            // Opens the private "norberel_prefs" file by name, so every branch below that names
            // the same file reads and writes the same store.
            0 -> manager.context.getSharedPreferences("norberel_prefs", Context.MODE_PRIVATE)
            1 -> {
                val preferencesRef = manager.context.getSharedPreferences("norberel_prefs", Context.MODE_PRIVATE)
                preferencesRef
            }
            2 -> CameraPrefsStore(manager.context)
            3 -> {
                // Collects the capture-request keys as one list, with the two manager-supplied
                // keys read at the moment this branch runs and placed last.
                val keyChecklistEntries = listOf<CaptureRequest.Key<*>>(
                    CaptureRequest.CONTROL_AE_MODE,
                    CaptureRequest.CONTROL_AE_LOCK,
                    CaptureRequest.CONTROL_AE_ANTIBANDING_MODE,
                    CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION,
                    CaptureRequest.SENSOR_SENSITIVITY,
                    CaptureRequest.SENSOR_EXPOSURE_TIME,
                    CaptureRequest.SENSOR_FRAME_DURATION,
                    CaptureRequest.CONTROL_AWB_MODE,
                    CaptureRequest.CONTROL_AWB_LOCK,
                    CaptureRequest.COLOR_CORRECTION_MODE,
                    CaptureRequest.COLOR_CORRECTION_TRANSFORM,
                    CaptureRequest.COLOR_CORRECTION_GAINS,
                    CaptureRequest.CONTROL_AF_MODE,
                    CaptureRequest.LENS_FOCUS_DISTANCE,
                    CaptureRequest.STATISTICS_FACE_DETECT_MODE,
                    CaptureRequest.CONTROL_AE_REGIONS,
                    CaptureRequest.CONTROL_AF_REGIONS,
                    manager.lazyKeyOne.value,
                    manager.lazyKeyTwo.value,
                )
                keyChecklistEntries
            }
            4 -> {
                val stringSet = manager.context.getSharedPreferences("norberel_prefs", Context.MODE_PRIVATE)
                    .getStringSet("camera2_engine_fused_sensors", emptySet())
                // Copies into a new mutable set because the set returned by getStringSet must not
                // be modified in place. This lets the caller add entries and store them back
                // without touching the stored instance.
                stringSet.toMutableSet()
            }
            5 -> {
                val stringSet = manager.context.getSharedPreferences("norberel_prefs", Context.MODE_PRIVATE)
                    .getStringSet("camera2_engine_pin_lenses", emptySet())
                stringSet.toMutableSet()
            }
            // This branch and the similar ones below all read from manager.prefs(). Each turns a
            // missing key into an empty set with orEmpty and returns a mutable copy, so callers
            // always get a non-null set they may change.
            6 -> manager.prefs()
                .getStringSet("known_bit10_photo_unsupported_lenses", emptySet<String>()).orEmpty().toMutableSet()
            7 -> manager.prefs()
                .getStringSet("known_codec_unsupported_configs", emptySet<String>()).orEmpty().toMutableSet()
            8 -> manager.prefs()
                .getStringSet("known_direct_binding_unsupported_lenses", emptySet<String>()).orEmpty().toMutableSet()
            // The migration flag turns this branch into a one-time reset. The first run deletes
            // whatever was learned and returns an empty set, and later runs return what has been
            // stored since then.
            9 -> {
                // Enkratna migracija (v2): stare zero-frame vrednosti so morda bile
                // napake kodirnika, zato jih enkrat pocistimo.
                if (manager.prefs().getBoolean("eis_zero_frame_cleared_v2", false)) {
                    (manager.prefs().getStringSet("known_eis_zero_frame_cameras", emptySet<String>())
                        ?: emptySet()).toMutableSet()
                } else {
                    val legacy = manager.prefs().getStringSet("known_eis_zero_frame_cameras", emptySet<String>())
                        ?: emptySet<String>()
                    // Logs only when there is something to discard. A first run with an already
                    // empty set clears silently but still sets the flag.
                    if (legacy.isNotEmpty()) {
                        AppLog.logInfo(
                            "NorbeRelManager",
                            "Clearing learned EIS zero-frame entries once (may have been encoder failures): $legacy",
                        )
                    }
                    // The key removal and the flag are written in one edit, so a run that applies
                    // this edit never sees the flag set while the old entries remain.
                    manager.prefs().edit()
                        .remove("known_eis_zero_frame_cameras")
                        .putBoolean("eis_zero_frame_cleared_v2", true)
                        .apply()
                    // Returns an empty set even when old entries existed, since they were just
                    // removed from storage.
                    mutableSetOf()
                }
            }
            10 -> manager.prefs()
                .getStringSet("known_fps60_hlg10_unsupported_cameras", emptySet<String>()).orEmpty().toMutableSet()
            11 -> manager.prefs()
                .getStringSet(
                    "known_highres_photo_flag_unsupported_cameras",
                    emptySet<String>(),
                ).orEmpty().toMutableSet()
            12 -> manager.prefs()
                .getStringSet("known_hlg10_unsupported_cameras", emptySet<String>()).orEmpty().toMutableSet()
            // Whatever was stored under the old key is dropped, not copied over. Only the v2 set
            // is returned.
            13 -> {
                // Enkratna migracija: stari kljuc odstranimo, uporablja se zbirka v2.
                if (manager.prefs().contains("known_qhd_1440_unsupported_cameras")) {
                    manager.prefs()
                        .edit()
                        .remove("known_qhd_1440_unsupported_cameras")
                        .apply()
                }
                manager.prefs()
                    .getStringSet("known_qhd_1440_unsupported_v2", emptySet<String>()).orEmpty().toMutableSet()
            }
            14 -> manager.prefs()
                .getStringSet("known_raw_unsupported_lenses", emptySet<String>()).orEmpty().toMutableSet()
            15 -> manager.prefs()
                .getStringSet("known_ten_bit_blank_configs", emptySet<String>()).orEmpty().toMutableSet()
            16 -> {
                val legacyUhdHlg10Keys = listOf(
                    "known_uhd_hlg10_unsupported_cameras",
                    "known_uhd_hlg10_unsupported_v2",
                )
                // Edits storage only when at least one old key is still present, so runs after the
                // cleanup do only the read below.
                if (legacyUhdHlg10Keys.any { key -> manager.prefs().contains(key) }) {
                    manager.prefs().edit().apply {
                        legacyUhdHlg10Keys.forEach { key -> remove(key) }
                        // This call resolves to the editor's own apply, which writes the removals
                        // asynchronously. The read below still sees the v3 set, because that key
                        // is not touched by the removals.
                        apply()
                    }
                }
                manager.prefs()
                    .getStringSet("known_uhd_hlg10_unsupported_v3", emptySet<String>()).orEmpty().toMutableSet()
            }
            17 -> manager.prefs()
                .getStringSet(
                    "known_ultrahdr_unsupported_cameras",
                    emptySet<String>(),
                ).orEmpty().toMutableSet()
            // Both vendor checks return whatever hasVendorFeature reports for the given feature
            // name.
            18 -> manager.hasVendorFeature("com.mediatek.eisfeature.eismode")
            19 -> manager.hasVendorFeature("com.mediatek.eisfeature.previeweis")
            // Short-circuits to false below API 33, so the camera query never runs there.
            20 -> Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                try {
                    val cameraManager = manager.context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
                    // True as soon as any camera reports the ten-bit dynamic range capability. A
                    // camera whose capabilities are null counts as not supporting it.
                    cameraManager.cameraIdList.any { cameraId ->
                        val capabilities = manager.characteristicsOf(cameraId).get(
                            CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES,
                        )
                        capabilities?.contains(
                            CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_DYNAMIC_RANGE_TEN_BIT,
                        ) == true
                    }
                } catch (e: Exception) {
                    // Any failure while listing cameras or reading characteristics reports the
                    // feature as unavailable rather than throwing to the caller.
                    false
                }
            21 -> {
                // Runs the ready callback only if one is set. The explicit Unit gives this branch
                // a non-null result for Any.
                manager.onReady?.invoke()
                Unit
            }
            22 -> {
                val preferences = manager.context.getSharedPreferences("norberel_prefs", Context.MODE_PRIVATE)
                val unstableBlockedConfigs = preferences.getStringSet(
                    "camera2_engine_unstable_configs",
                    emptySet(),
                )
                    .toMutableSet()

                // Odblokiramo konfiguracije, pri katerih so vse izmerjene vrednosti SHORT
                // (zapomnjene le zaradi izpuscenih frejmov).
                val ratedConfigs = manager.prefsStore().loadLearned()
                // For example, take blocked {A, B, C} and learned results A→[SHORT, SHORT],
                // B→[SHORT, non-SHORT], with nothing for C. Only A is unblocked. B has a non-SHORT
                // result, and C has no measurements, so isNotEmpty keeps it blocked.
                val expiredVolatileConfigs = unstableBlockedConfigs.filter { blockedConfig ->
                    val measuredResults = ratedConfigs.filter { it.toKey() == blockedConfig }
                    measuredResults.isNotEmpty() &&
                        measuredResults.all { it.duration == Duration.SHORT }
                }
                if (expiredVolatileConfigs.isNotEmpty()) {
                    unstableBlockedConfigs.removeAll(expiredVolatileConfigs.toSet())
                    // Stores an immutable copy, so the mutable set handed back to the caller is
                    // not the instance kept in the editor.
                    preferences.edit()
                        .putStringSet(
                            "camera2_engine_unstable_configs",
                            unstableBlockedConfigs.toSet(),
                        )
                        .apply()
                    AppLog.logInfo(
                        "NorbeRelManager",
                        "Camera2 engine: un-blocked $expiredVolatileConfigs " +
                            "(remembered only for dropped frames)",
                    )
                }
                // Returns the pruned set whether or not anything was removed.
                unstableBlockedConfigs
            }
            23 -> {
                // Posts a task to the main thread and returns without waiting for it. The result
                // of this branch is the Unit that execute returns.
                ContextCompat.getMainExecutor(manager.context).execute(
                    RecordActionTask(manager, 20),
                )
            }
            else -> manager.resolutionHolder.resolution.value ?: "4K"
        }
}
