/*
 * Routes clicks from many views through one listener class. Each instance carries an action id,
 * and onClick switches on it to call the matching MainActivity or cameraState method. Most
 * branches set a single value on cameraState. Some first check the recording or unlock state and
 * show a Toast or a dismiss sheet instead, and a few refresh buttons afterwards. Any id not
 * matched by a branch, including negative ids and ids above 28, falls through to the
 * colour-profile branch at the end.
 */
package app.ui.tasks

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import app.camera.CameraController
import app.camera.IspAuditPreset
import app.camera.model.AppLog
import app.camera.model.AudioSource2
import app.camera.model.BitDepth
import app.camera.model.BoostLevel
import app.camera.model.CameraMode
import app.camera.model.CameraProfile
import app.camera.model.CaptureMode2
import app.camera.model.DetailLevel
import app.camera.model.MultiCameraMode
import com.norberel.app.ui.MainActivity

/**
 * actionId is fixed at construction, so an instance always runs the same branch.
 */
class ButtonClickListener(private val activity: MainActivity, private val actionId: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (actionId) {
            0 -> {
                activity.cameraState.setMultiCameraMode(MultiCameraMode.LOGICAL)
                return
            }

            1 -> {
                // Works as a toggle. A live cameraController4 is closed and cleared; when there is
                // none, the activity tries to move itself to the rear display window area.
                if (activity.cameraController4 != null) {
                    try {
                        activity.cameraController4?.close()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // The reference is cleared even if close threw, so the next click takes the
                    // transfer path instead of closing again.
                    activity.cameraController4 = null
                    activity.drawLutBox()
                } else {
                    val p = activity.sheetListener
                    // With no sheetListener the user only gets a Toast, and no transfer is
                    // attempted.
                    if (p != null) {
                        try {
                            val controller = activity.windowAreaController
                            // A null windowAreaController makes the click do nothing, with no
                            // message.
                            if (controller != null) {
                                val token = p.token
                                // The main executor makes the session callbacks, which are
                                // delivered to the activity passed last, run on the UI thread.
                                val executor = ContextCompat.getMainExecutor(activity)
                                controller.transferActivityToWindowArea(token, activity, executor, activity)
                            }
                        } catch (e: Exception) {
                            Toast.makeText(activity, "Failed to start rear display: ${e.message}", Toast.LENGTH_SHORT).show()
                            e.printStackTrace()
                        }
                    } else {
                        Toast.makeText(activity, "Rear display not available", Toast.LENGTH_SHORT).show()
                    }
                }
                return
            }

            2 -> {
                activity.cameraState.setDetailLevel(DetailLevel.BASIC)
                return
            }

            3 -> {
                activity.cameraState.setDetailLevel(DetailLevel.STANDARD)
                return
            }

            4 -> {
                activity.cameraState.setDetailLevel(DetailLevel.DETAILED)
                return
            }

            5 -> {
                activity.cameraState.setAudioSource(AudioSource2.INTERNAL_MIC)
                return
            }

            6 -> {
                activity.cameraState.setAudioSource(AudioSource2.USB_MIC)
                return
            }

            7 -> {
                activity.cameraState.setAudioSource(AudioSource2.BLUETOOTH_MIC)
                return
            }

            8 -> {
                // Capture mode cannot change during recording; the click then only shows a Toast.
                if (activity.cameraState.isRecording.value) {
                    Toast.makeText(activity, "Cannot switch mode while recording", Toast.LENGTH_SHORT).show()
                } else {
                    activity.cameraState.setCaptureMode(CaptureMode2.VIDEO)
                }
                return
            }

            9 -> {
                activity.cameraState.setFeatureEnabled(false)
                return
            }

            10 -> {
                activity.cameraState.setFeatureEnabled(true)
                return
            }

            11 -> {
                activity.cameraState.setCameraProfile(CameraProfile.TEST_MAP)
                return
            }

            12 -> {
                activity.cameraState.setBoostLevel(BoostLevel.STANDARD)
                return
            }
            13 -> {
                val isNativeSupported = activity.cameraState.featuresUnlocked.value
                // Boosting needs either unlocked features or unlockOverride. Otherwise a BOOST
                // dismiss sheet is shown and the level stays unchanged. The lambda id depends on
                // bit depth: BIT_10 passes 4, any other depth passes 14.
                if (!isNativeSupported && !activity.cameraState.unlockOverride) {
                    activity.dismissSheet(DismissCallback.BOOST, MainActionLambda(activity, if (activity.cameraState.bitDepth.value == BitDepth.BIT_10) 4 else 14) as () -> Unit)
                } else {
                    activity.cameraState.setBoostLevel(BoostLevel.BOOSTED)
                }
                return
            }

            14 -> {
                activity.cameraState.setCameraProfile(CameraProfile.MINIMAL_FAST)
                return
            }

            15 -> {
                // Both toggle branches pass false as the second argument and differ only in the
                // first. The buttons are refreshed straight away so they match the new state.
                activity.cameraState.setToggleState(false, false)
                activity.refreshToggleButtons()
                return
            }

            16 -> {
                activity.cameraState.setToggleState(true, false)
                activity.refreshToggleButtons()
                return
            }

            17 -> {
                activity.startCameraAsync(false)
                return
            }

            18 -> {
                // This changes the preview boost level, not the capture boost level set by ids 12
                // and 13, and it redraws the boost buttons to match.
                activity.cameraState.setPreviewBoostLevel(BoostLevel.STANDARD)
                activity.refreshBoostButtons()
                return
            }

            19 -> {
                activity.cameraState.setCameraProfile(CameraProfile.STOCK)
                return
            }

            20 -> {
                activity.cameraState.setCameraProfile(CameraProfile.PURE)
                return
            }

            21 -> {
                activity.cameraState.setCameraMode(CameraMode.APP)
                return
            }

            22 -> {
                activity.cameraState.setOptionEnabled(true)
                return
            }

            23 -> {
                activity.selectTab("EXPERIMENTAL", true)
                return
            }

            24 -> {
                AppLog.logInfo("MainActivity", "Native tip: switched to Minimal")
                // Both native-tip branches mark the tip handled and hide it. This branch switches
                // to the NATIVE profile only when supportsNativeProfile is true; otherwise the tip
                // closes and the profile stays the same.
                activity.cameraState.nativeTipState.value.handled = true
                activity.hideNativeTip(true)
                if (activity.cameraState.supportsNativeProfile()) {
                    activity.cameraState.setCameraProfile(CameraProfile.NATIVE)
                }
                return
            }

            25 -> {
                AppLog.logInfo("MainActivity", "Native tip: dismissed")
                activity.cameraState.nativeTipState.value.handled = true
                activity.hideNativeTip(true)
                return
            }

            26 -> { // QR_OPEN / QR_COPY
                // With no cameraController3 the click does nothing and the settings panel stays
                // open.
                val r = activity.cameraController3
                if (r != null) {
                    val url = r.url
                    // When a url is present it is opened with ACTION_VIEW. When it is absent, the
                    // raw text is copied to the clipboard under the label "QR code".
                    if (url != null) {
                        try {
                            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                        } catch (_: Exception) {
                            Toast.makeText(activity, "No app can open this link.", Toast.LENGTH_SHORT).show()
                        }
                    } else {
                        (activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
                            .setPrimaryClip(ClipData.newPlainText("QR code", r.raw))
                        Toast.makeText(activity, "Copied", Toast.LENGTH_SHORT).show()
                    }
                    // The panel closes after either action, including when opening the link
                    // failed.
                    activity.hideSettingsPanel()
                }
                return
            }

            27 -> {
                val currentRes = activity.cameraState.resolution.value
                // The height comes from the current resolution, so only the second setVideoMode
                // argument, fixed at 50, changes.
                val currentHeight = activity.getResolutionHeight(currentRes)
                activity.setVideoMode(currentHeight, 50)
                return
            }

            28 -> {
                val x = activity.cameraState.isRecording.value
                // The audit sweep starts only when not recording; during recording the click is
                // ignored without a message.
                if (!x) {
                    val libraryVer = android.widget.Toast.makeText(activity, "Starting 7-Shot ISP Audit Sweep...", android.widget.Toast.LENGTH_SHORT)
                    libraryVer.show()
                    // Recording and textView43 are disabled and dimmed to half alpha for the
                    // length of the sweep. DelayedScrollTask's fallback branch sets them back to
                    // enabled and full alpha.
                    activity.setRecordingEnabled(false)
                    activity.binding.textView43.setEnabled(false)
                    activity.binding.textView43.setAlpha(0.5f)
                    val native2 = activity.cameraState.cameraController
                    // The callbacks are built before the camera check; only onError is used when
                    // no camera is bound.
                    val dateFormat = CaptureCallbacks(activity, 1)
                    val callback = MainActivityCallbacks(activity, 25)
                    val onError = MainActivityCallbacks(activity, 26)
                    var load = native2.camera
                    if (load == null) {
                        onError("Camera not ready")
                    } else {
                        // Runs the preset sweep starting at the first shot
                        CameraController.runAuditStep(0, activity, load.cameraControl, native2, listOf(
                            IspAuditPreset("01_FULL_STOCK", "Full Stock Google HDR+", 2, 2, 2),
                            IspAuditPreset("02_CLEAN_UHDR", "Clean UHDR (Edge OFF, NR Fast)", 0, 1, 2),
                            IspAuditPreset("03_FAST_PROCESSING", "Fast Processing (Edge Fast, NR Fast)", 1, 1, 1),
                            IspAuditPreset("04_NO_SHARPENING", "No Sharpening (Edge OFF, NR HQ)", 0, 2, 2),
                            IspAuditPreset("05_NO_NOISE_REDUCTION", "No Noise Reduction (Edge HQ, NR OFF)", 2, 0, 2),
                            IspAuditPreset("06_PURE_GLASS", "Pure Glass (Edge OFF, NR OFF, HotPixel OFF)", 0, 0, 0)
                        ), callback, dateFormat)
                    }
                }
                return
            }

            else -> {
                // HLG applies to 10-bit video only
                val hlg = activity.cameraState.captureMode.value == CaptureMode2.VIDEO &&
                    activity.cameraState.bitDepth.value == BitDepth.BIT_10
                // Locked features block HLG profiles only. A locked HLG case opens the HLG dismiss
                // sheet and leaves the profile unchanged.
                if (hlg && !activity.cameraState.featuresUnlocked.value) {
                    activity.dismissSheet(DismissCallback.HLG, MainActionLambda(activity, 7) as () -> Unit)
                } else {
                    // An active pipeline bypass is switched to the custom pipeline first, so the
                    // colour profile has a pipeline to apply to.
                    if (activity.cameraState.bypassPipeline.value) {
                        activity.cameraState.enableCustomPipeline()
                        Toast.makeText(activity, "Custom Pipeline enabled for Colour Profiles", Toast.LENGTH_SHORT).show()
                    }
                    // For example, VIDEO at BIT_10 sets the HLG profile, while any non-VIDEO
                    // capture mode, or VIDEO at another depth, sets the normal profile.
                    if (hlg) {
                        activity.cameraState.setHlgCameraProfile(CameraProfile.STANDARD)
                    } else {
                        activity.cameraState.setCameraProfile(CameraProfile.STANDARD)
                    }
                }
                return
            }
        }
    }
}
