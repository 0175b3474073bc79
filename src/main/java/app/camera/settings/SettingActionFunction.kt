/*
 * Builds a zero-argument function object that either performs one settings change or reads one
 * piece of settings state each time it is invoked. The index given at construction picks which
 * one. Setter indices return whatever the view-model call returns. Reader indices return ordinals,
 * labels, flags, values or formatted text. Any index outside 0 to 28 falls through to the
 * experimental-features flag.
 */
package app.camera.settings

import android.os.Build
import app.camera.model.GridType
import app.camera.model.MultiCameraMode
import viewmodel.CameraViewModel
import app.camera.settings.SettingsFactory.selectFrameRate
import kotlin.jvm.internal.Lambda

// Actions and state readers for the view settings rows; the index picks which
// one this instance evaluates.
class SettingActionFunction(val settings: CameraViewModel, val index: Int) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? = when (index) {
        0 -> settings.setGridType(GridType.THIRDS)
        1 -> settings.setGridType(GridType.FOURTHS)
        2 -> settings.setGridType(GridType.GOLDEN)
        3 -> settings.setGridType(GridType.CROSSHAIR)
        // Indices 4, 5 and 27 return enum ordinals, so callers depend on the declared order of
        // those enums.
        4 -> settings.gridType.value.ordinal
        5 -> settings.zebraLevel.value.ordinal
        6 -> settings.zebraLevel.value.label
        7 -> settings.gridOpacity.value
        8 -> selectFrameRate(settings, 30)
        9 -> settings.gridType.value != GridType.NONE
        10 -> settings.extraProfiles.value
        11 -> settings.setPreview720p(false, false)
        12 -> settings.setPreview720p(true, false)
        13 -> if (settings.preview720p.value) 1 else 0
        14 -> settings.gpsTagging.value
        15 -> settings.detailedFilenames.value
        16 -> settings.fps50Available.value
        17 -> settings.premium.value
        // After all three keys are removed, index 19 reads the seen version as -1 and reports the
        // first show as pending, unless buildVersion is itself -1.
        18 -> settings.boostNudgeStore.prefs.edit().remove("boost_nudge_dismiss_count").remove("boost_nudge_next_show_at").remove("boost_nudge_seen_version").apply()
        19 -> settings.boostNudgeStore.run {
                val dismissCount = prefs.getInt("boost_nudge_dismiss_count", 0)
                // remaining is in milliseconds and is divided by 86400000 to give days, so
                // 129600000 ms left prints "Next in 1.5 days"; zero or negative means due now.
                val remaining = prefs.getLong("boost_nudge_next_show_at", 0L) - clock()
                (if (prefs.getInt("boost_nudge_seen_version", -1) != buildVersion) "First show for this build pending"
                else if (remaining <= 0L) "Due now"
                else "Next in " + String.format("%.1f", remaining.toDouble() / 86400000L) + " days") + ", dismissed $dismissCount×"
            }
        20 -> settings.forceOverride.value
        21 -> settings.safeMode.value
        // True when the global lock is on, even if 720 is unsupported.
        22 -> settings.globalLock.value || settings.supports720.value
        23 -> settings.setLensBindingMode(MultiCameraMode.AUTO)
        24 -> settings.setLensBindingMode(MultiCameraMode.DIRECT)
        25 -> settings.setLensBindingMode(MultiCameraMode.LOGICAL)
        26 -> selectFrameRate(settings, 50)
        27 -> settings.lensBindingMode.value.ordinal
        28 -> if (settings.lensBindingMode.value == MultiCameraMode.AUTO) {
                    val manufacturer = Build.MANUFACTURER
                    val direct = listOf("Google", "Samsung", "Sony", "Motorola").any { it.equals(manufacturer, ignoreCase = true) }
                    // The manufacturer is matched ignoring case, so "samsung" gives "Samsung ·
                    // Direct", while a name not in the list gives "Compatibility".
                    manufacturer.replaceFirstChar { it.uppercase() } + " · " + (if (direct) "Direct" else "Compatibility")
                }
                else null
        else -> settings.experimentalFeatures.value
    }
}
