/*
 * Runs one of five deferred CameraController reactions on whatever thread posts it, chosen by
 * kind. Kind 0 ends a torch pulse. Kinds 1 and 2 publish a user or engine message. Kind 3 reacts
 * to the 10-bit path falling back to 8-bit. Any other kind records that 10-bit compatibility mode
 * failed for a configuration. Kind 3 and the failure kind both rebind a freshly resolved config
 * when the camera is idle at 10-bit, so they share state with the controller's config, engine and
 * preferences.
 */
package app.camera;

import kotlin.text.StringsKt;
import androidx.camera.lifecycle.ProcessCameraProvider;

import app.camera.model.AppLog;
import app.camera.model.BitDepth;
import app.camera2.Camera2Engine;
import app.camera2.CameraConfig;
import app.core.Logger;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

public final class EngineMessageTask implements Runnable {
    public final int kind;
    public final CameraController controller;
    public final String text;

    public EngineMessageTask(CameraController controller, String text, int kind) {
        this.kind = kind;
        this.controller = controller;
        this.text = text;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        CameraController controller = this.controller;
        String text = this.text;
        switch (kind) {
            case 0:
                Intrinsics.checkNotNullParameter(controller, "this$0");
                Intrinsics.checkNotNullParameter(text, "$pulseId");
                // Only the pulse that is still current may switch the torch off.
                if (Intrinsics.areEqual(controller.torchPulseId, text)) {
                    try {
                        // Clearing the active flag before applyTorch lets the torch state be
                        // recomputed without the pulse. A failure here is only logged.
                        controller.torchPulseActive = false;
                        controller.applyTorch();
                    } catch (Exception error) {
                        Logger.logFailure("Torch pulse disable failed: ", error.getMessage(), "NorbeRelManager");
                    }
                }
                // Cleared even when the pulse was stale, so the controller no longer holds a
                // reference to this task.
                controller.torchPulseRunnable = null;
                break;
            case 1:
                Intrinsics.checkNotNullParameter(controller, "this$0");
                Intrinsics.checkNotNullParameter(text, "$message");
                controller.userMessage.setValue(text);
                break;
            case 2:
                Intrinsics.checkNotNullParameter(controller, "this$0");
                Intrinsics.checkNotNullParameter(text, "$message");
                controller.engineMessage.setValue("Camera2 engine: ".concat(text));
                break;
            case 3:
                Intrinsics.checkNotNullParameter(controller, "this$0");
                Intrinsics.checkNotNullParameter(text, "$reason");
                // A switch to 8-bit only happens when nothing is recording and the depth is
                // 10-bit. Otherwise the current take keeps going and the fallback is only
                // reported.
                if (!((Boolean) controller.isRecording.getValue()).booleanValue() && controller.bitDepth == BitDepth.BIT_10) {
                    controller.fallBackToEightBit(text);
                    ProcessCameraProvider cameraProvider = controller.cameraProvider;
                    if (cameraProvider != null) {
                        // If there is no provider or the config resolves to null, the 8-bit
                        // fallback stays recorded but nothing is rebound.
                        CameraConfig resolvedConfig = controller.resolveConfig(cameraProvider);
                        if (resolvedConfig != null) {
                            controller.activeConfig = resolvedConfig;
                            Camera2Engine camera2Engine = controller.camera2Engine;
                            if (camera2Engine != null) {
                                camera2Engine.applyConfig(resolvedConfig);
                            }
                            // The engine gets the new config before bindConfig runs, so both
                            // follow the same active config.
                            controller.bindConfig(resolvedConfig);
                        }
                    }
                } else {
                    AppLog.logWarning("NorbeRelManager", "10-bit path: take records 8-bit: ".concat(text));
                    // While recording, the take is flagged as 8-bit so the result can be labelled
                    // afterwards.
                    if (((Boolean) controller.isRecording.getValue()).booleanValue()) {
                        controller.recordedEightBit.setValue(Boolean.TRUE);
                    }
                    controller.userMessage.setValue(text);
                }
                break;
            default:
                Intrinsics.checkNotNullParameter(controller, "this$0");
                Intrinsics.checkNotNullParameter(text, "$why");
                CameraConfig config = controller.recordingConfig;
                // The recording config is preferred and the active config is the fallback. If both
                // are null, the failure is neither logged nor remembered.
                if (config != null || (config = controller.activeConfig) != null) {
                    String failedKey = CameraController.compatFailedKey(config);
                    AppLog.logWarning("NorbeRelManager", "10-bit compatibility mode failed on ".concat(StringsKt.removePrefix(failedKey, "tenbit_compat_failed|")) + ": " + text + "; remembered, 10-bit there records 8-bit on the engine");
                    // Preferences are written only when the key is new to the set, so a repeated
                    // failure on the same config does not rewrite them. The full set is written as
                    // a copy.
                    if (controller.unstableConfigs().add(failedKey)) {
                        controller.context.getSharedPreferences("norberel_prefs", 0).edit().putStringSet("camera2_engine_unstable_configs", CollectionsKt.toSet(controller.unstableConfigs())).apply();
                    }
                    // During a recording only the reason is parked in pendingCompatFailure, so the
                    // running take is left untouched.
                    if (((Boolean) controller.isRecording.getValue()).booleanValue()) {
                        controller.pendingCompatFailure = text;
                    } else if (controller.bitDepth == BitDepth.BIT_10) {
                        // Idle at 10-bit: the config is marked failed, then re-resolved and
                        // rebound the same way as the 8-bit fallback above.
                        controller.markCompatFailed(config);
                        ProcessCameraProvider cameraProvider2 = controller.cameraProvider;
                        if (cameraProvider2 != null) {
                            CameraConfig resolvedConfig2 = controller.resolveConfig(cameraProvider2);
                            if (resolvedConfig2 != null) {
                                controller.activeConfig = resolvedConfig2;
                                Camera2Engine camera2Engine2 = controller.camera2Engine;
                                if (camera2Engine2 != null) {
                                    camera2Engine2.applyConfig(resolvedConfig2);
                                }
                                controller.bindConfig(resolvedConfig2);
                            }
                        }
                    }
                }
                break;
        }
    }
}
