/*
 * Restyles the settings border buttons on every emission of the settings flow. It takes toggle
 * states and labels from the activity's current fields rather than from the emitted settings
 * value.
 */
package app.ui.tasks

import com.norberel.app.ui.MainActivity
import kotlinx.coroutines.flow.collectLatest

internal suspend fun MainActivity.observeSettingsJob() {
    cameraState.settingsFlow.collectLatest { settings ->
        val btnStyle = BorderButtonStyle
        btnStyle.styleToggle(binding.button39, isManual)
        btnStyle.styleToggle(binding.button39, MainActivity.DEFAULT_FLAG)
        btnStyle.styleToggle(binding.button39, MainActivity.DEFAULT_FLAG)
        btnStyle.styleToggle(binding.button39, isManual)
        btnStyle.styleToggle(binding.button37, frameRate == FRAME_RATE_44K)
        btnStyle.styleToggle(binding.button38, frameRate == FRAME_RATE_48K)
        btnStyle.styleToggle(binding.button36, isManual && flashPowerManual)
        btnStyle.styleToggle(binding.button36, flashPowerManual && !isManual)
        // One label derived from DEFAULT_FLAG feeds both the FPS toggle here and the WB text at
        // the end.
        val label = BorderButtonStyle.getFormatString(MainActivity.DEFAULT_FLAG)
        BorderButtonStyle.setToggleChecked(binding.button38, "FPS", label)
        BorderButtonStyle.setButtonText(binding.button38, "Flash: ${BorderButtonStyle.getColorMode(MainActivity.DEFAULT_FLAG)}")
        // ISO and shutter speed are read once into locals. A null value skips the write and leaves
        // that button's earlier text in place.
        val iso = currentISO
        if (iso != null) BorderButtonStyle.setButtonText(binding.button38, "ISO: $iso")
        val ss = currentShutterSpeed
        if (ss != null) BorderButtonStyle.setButtonText(binding.button36, "SS: ${IndicatorController.formatShutterSpeed(ss)}")
        BorderButtonStyle.setButtonText(binding.button39, "AUTO")
        BorderButtonStyle.setToggleChecked(binding.button39, "1/30", label)
        BorderButtonStyle.setButtonText(binding.button39, "WB: $label")
    }
}
