/*
 * Builds a zero-argument function object whose fixed index picks one settings-row evaluation.
 * These cover lens and processing status notes, boost actions, ten-bit notes, codec, encoder and
 * audio checks. Readers combine view-model state with CameraController queries and return a
 * string, null, a Boolean or an Int, while indices 3 to 5 change boost state instead. The
 * secondary constructor only swaps the argument order. Any index above 20 falls through to a check
 * that is true when the global lock is on, when 2160 is supported, or when ten-bit is on with no
 * processing note.
 */
package app.camera.settings

import android.os.Build
import app.camera.CameraController
import app.camera.model.AudioProcessingMode
import app.camera.model.BitDepth
import app.camera.model.CaptureMode2
import app.camera.model.FlickerMode
import app.camera.model.LightingCondition
import app.camera.model.VideoCodec
import app.camera.tenbit.CodecSupport
import viewmodel.CameraViewModel
import app.camera.settings.SettingsFactory.processingNote
import kotlin.jvm.internal.Lambda

// Status notes, availability checks and boost actions for the settings rows;
// the index picks which one this instance evaluates.
class SettingStatusFunction(val camera: CameraController, val settings: CameraViewModel, val index: Int) : Lambda<Any?>(0), Function0<Any?> {
    constructor(settings: CameraViewModel, camera: CameraController, index: Int) : this(camera, settings, index)

    override fun invoke(): Any? = when (index) {
        0 -> run state@{
                // With auto macro disabled, the lens-type checks are skipped, and a note appears
                // only if the key physicalId_logicalId is unpinnable; for example, physical "2"
                // and logical "0" give "2_0".
                if (settings.autoMacroDisabled.value) return@state if (camera.unpinnableLenses().contains(camera.physicalCameraId + "_" + camera.logicalCameraId)) "Can't hold the main lens" else null
                // Lens types not listed here, such as Ultrawide and Auto, give no note.
                when (camera.lensTypeForHold) {
                    LensType.None, LensType.Telephoto -> return@state "No macro lens"
                    LensType.Macro -> return@state "Use the Macro lens"
                    LensType.UltrawideDetected -> return@state "Phone decides"
                    LensType.BackOnly -> return@state "Back camera only"
                    else -> null
                }
            }
        1 -> run {
                val forced = settings.macroLensOverride.value
                val actual = camera.actualLensMode
                // A forced value of 1 or 2 overrides detection, and any other value, including 0,
                // shows the detected lens.
                val f = when (forced) {
                    1 -> "Forced: Ultrawide"
                    2 -> "Forced: Macro"
                    else -> "Detected: " + when (actual) {
                        LensType.Ultrawide -> "Ultrawide"
                        LensType.UltrawideDetected -> "Ultrawide (phone)"
                        LensType.Macro -> "Macro"
                        LensType.None, LensType.Telephoto -> "None"
                        LensType.Auto, LensType.BackOnly -> "Not checked"
                    }
                }
                f
            }
        // The resolved mode name is lowercased and then capitalised, so an all-caps name shows
        // with only its first letter upper-case.
        2 -> if (settings.photoProcessingMode.value == app.camera.model.AutoMode.AUTO) Build.MODEL + " · " + camera.resolveAutoMode().name.lowercase()
                    .replaceFirstChar { it.uppercase() } else null
        3 -> {
                settings.setIsoMode8Bit(app.camera.model.BoostLevel.BOOSTED)
                camera.setBoostAutoDetect(true)
            }
        // Each boost action first sets the level to boosted, while indices 4 and 5 turn auto
        // detect off before fixing the scenario.
        4 -> {
                settings.setIsoMode8Bit(app.camera.model.BoostLevel.BOOSTED)
                camera.setBoostAutoDetect(false)
                camera.setBoostedScenario(LightingCondition.INDOOR)
            }
        5 -> {
                settings.setIsoMode8Bit(app.camera.model.BoostLevel.BOOSTED)
                camera.setBoostAutoDetect(false)
                camera.setBoostedScenario(LightingCondition.OUTDOOR)
            }
        // 0 = off, 1 = detected, 2 = indoor, 3 = outdoor
        6 -> if (settings.boostLevel.value != app.camera.model.BoostLevel.BOOSTED) 0
                    else when {
                        // Auto detect is checked before the lighting condition, so an indoor
                        // condition still reports 1 while detection is on.
                        camera.autoDetectEnabled -> 1
                        camera.lightingCondition == LightingCondition.INDOOR -> 2
                        else -> 3
                    }
        7 -> if (settings.boostLevel.value == app.camera.model.BoostLevel.BOOSTED && camera.autoDetectEnabled)
                    "Detected: ${camera.detectedMode.name.lowercase().replaceFirstChar { it.uppercase() }}"
                else null
        // A detected rate of 0 is treated as nothing detected, so no note appears.
        8 -> if (settings.antiFlicker.value != FlickerMode.AUTO) null else camera.detectedFlickerHz().takeIf { it != 0 }?.let { "Detected: $it Hz" }
        // Indices 9 and 11 split the ten-bit-on case by whether a processing note exists, and both
        // are false when ten-bit is off.
        9 -> settings.tenBitEnabled.value && processingNote(settings, camera) == null
        10 -> run {
                val note = processingNote(settings, camera)
                if (!settings.tenBitEnabled.value) null
                else if (note == null) {
                    // In video mode the live bit depth is checked, and otherwise the depth stored
                    // for video is used, so the compatibility note can also show outside video
                    // mode.
                    val vid = if (settings.captureMode.value == CaptureMode2.VIDEO)
                        settings.bitDepth.value == BitDepth.BIT_10
                    else
                        settings.storedBitDepth(CaptureMode2.VIDEO) == BitDepth.BIT_10
                    if (vid && camera.isTenBitCompatMode())
                        "10-bit uses 10-bit compatibility mode on this phone"
                    else null
                } else "Off while $note is on"
            }
        11 -> settings.tenBitEnabled.value && processingNote(settings, camera) != null
        12 -> settings.experimentalFeatures.value && settings.tenBitEnabled.value && camera.isTenBitCompatMode()
        13 -> processingNote(settings, camera)?.let { "Off while $it is on" }
        // During recording, each codec check returns false whatever the codec support.
        14 -> !settings.isRecording.value && camera.supportsCodec(VideoCodec.H264, settings.resolution.value, settings.bitDepth.value)
        15 -> !settings.isRecording.value && camera.supportsCodec(VideoCodec.H265, settings.resolution.value, settings.bitDepth.value)
        16 -> !settings.isRecording.value && camera.supportsCodec(VideoCodec.AV1, settings.resolution.value, settings.bitDepth.value)
        17 -> {
                val st = settings
                val codec = st.videoCodec
                // && binds tighter than ||, so all four conditions must hold: ten-bit on, no
                // processing note, 10-bit depth, and a codec other than H.265.
                val camera2Path = st.tenBitEnabled.value && processingNote(st, camera) == null
                            && st.bitDepth.value == BitDepth.BIT_10 && codec.value != VideoCodec.H265
                if (camera2Path) "Camera2 engine: 10-bit uses H.265"
                else {
                    var status = "Encoder: unknown"
                    // A failed encoder lookup leaves the status unknown.
                    try {
                        // A null lookup result also leaves the status unknown.
                        val info = CodecSupport.findEncoder(codec.value)
                        if (info != null) status = if (CodecSupport.isHardwareCodec(info)) "Encoder: hardware" else "Encoder: software"
                    } catch (ignored: Throwable) {
                    }
                    status
                }
            }
        18 -> camera.audioSourceAvailable(settings.audioSource.value)
        // True only when the source text from index 18 starts with "No ".
        19 -> camera.audioSourceAvailable(settings.audioSource.value).startsWith("No ")
        // The note appears only when unprocessed audio is chosen and the controller reports that
        // minimal processing cannot be used.
        20 -> if (settings.audioProcessingMode.value == AudioProcessingMode.UNPROCESSED && !camera.canUseMinimal()) "Minimal processing" else null
        else -> settings.globalLock.value || settings.supports2160.value || settings.tenBitEnabled.value && processingNote(settings, camera) == null
    }
}
