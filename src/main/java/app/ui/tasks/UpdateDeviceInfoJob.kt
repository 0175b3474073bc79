/*
 * Highlights whichever of the three mode buttons matches the given multi-camera mode. It also
 * writes a device line naming the manufacturer and the active mode. In AUTO, the active mode is
 * inferred from a fixed list of manufacturers.
 */
package app.ui.tasks

import android.os.Build
import app.camera.model.MultiCameraMode
import com.norberel.app.ui.MainActivity
import java.util.Locale

internal fun MainActivity.updateDeviceInfoJob(mode: MultiCameraMode) {
    val autoButton = binding.btnSettingsModeAuto
    styleButton(autoButton, mode == MultiCameraMode.AUTO, true)
    val directButton = binding.btnSettingsModeDirect
    styleButton(directButton, mode == MultiCameraMode.DIRECT, true)
    val logicalButton = binding.btnSettingsModeLogical
    styleButton(logicalButton, mode == MultiCameraMode.LOGICAL, true)
    val modeStr = when (mode) {
        MultiCameraMode.LOGICAL -> "Logical Fallback"
        MultiCameraMode.DIRECT -> "Direct Physical"
        MultiCameraMode.AUTO -> {
            val rawMfr = Build.MANUFACTURER
            // Only the first character is title-cased, so google becomes Google and matches, while
            // an all-caps value stays unmatched and falls back to Logical.
            val mfr = rawMfr.replaceFirstChar {
                if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString()
            }
            val isSupported = mfr == "Google" || mfr == "Samsung" ||
                    mfr == "Sony" || mfr == "Motorola"
            if (isSupported) "Direct Physical" else "Logical Fallback"
        }
    }
    // The label repeats the same capitalisation, for example Device: Google | Active: Direct
    // Physical.
    binding.textView180.text =
        "Device: ${Build.MANUFACTURER.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }}" +
                " | Active: $modeStr"
}
