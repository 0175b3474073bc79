/*
 * Applies a CameraConfig to a Camera2Engine as a posted Runnable, with the branch chosen by type.
 * Type 0 stores the config and then reopens the camera, updates info collection, or refreshes.
 * When fps changes, it posts a type-1 task to the main handler. The other type recomputes the
 * engine's frame interval and rate from the config's fps.
 */
package app.camera2;

import app.camera.CameraLambda;
import kotlin.jvm.internal.Intrinsics;

public final class ConfigUpdateTask implements Runnable {

    /**
     * 0 applies the whole config; any other value only updates frame timing.
     */
    public final int type;
    public final Camera2Engine engine;

    public final CameraConfig newConfig;

    public ConfigUpdateTask(Camera2Engine engine, CameraConfig config, int type) {
        this.type = type;
        this.engine = engine;
        this.newConfig = config;
    }

    @Override
    public final void run() {
        CameraInfoData info;
        switch (this.type) {
            case 0:
                Camera2Engine camera2Engine = this.engine;
                CameraConfig config = this.newConfig;
                // checkNotNullParameter throws on null captured values.
                Intrinsics.checkNotNullParameter(camera2Engine, "this$0");
                Intrinsics.checkNotNullParameter(config, "$newConfig");
                // A released engine ignores the update.
                if (!camera2Engine.released) {
                    CameraConfig oldConfig = camera2Engine.config;
                    // Reopen unless a session exists and the session-defining fields are unchanged
                    boolean reopen = !(oldConfig != null && (camera2Engine.captureSession != null || camera2Engine.sessionPending) && Intrinsics.areEqual(oldConfig.cameraId, config.cameraId) && Intrinsics.areEqual(oldConfig.previewSize, config.previewSize) && Intrinsics.areEqual(oldConfig.outputFormat, config.outputFormat) && oldConfig.sessionType == config.sessionType);
                    // The new config and processingMode are stored, and pendingSession cleared,
                    // before any reopen or refresh call below.
                    camera2Engine.config = config;
                    camera2Engine.processingMode = config.processingMode;
                    camera2Engine.pendingSession = null;
                    // A null oldConfig already forces reopen, so this fires only when the session
                    // is kept and collectInfo changed. It then posts camera info, or null, to the
                    // camera side.
                    if (!reopen && (oldConfig == null || oldConfig.collectInfo != config.collectInfo)) {
                        if (config.collectInfo) {
                            info = camera2Engine.buildCameraInfo(config);
                        } else {
                            info = null;
                        }
                        camera2Engine.runOnCamera(new CameraLambda(camera2Engine, config, info, 2));
                    }
                    if (reopen) {
                        camera2Engine.reopen(config);
                        return;
                    }
                    // An identical config needs no refresh.
                    if (Intrinsics.areEqual(oldConfig, config)) {
                        return;
                    }
                    // oldConfig is non-null here, because reopen is false only when it exists.
                    Intrinsics.checkNotNull(oldConfig);
                    // An fps change is applied later on the main handler as a type-1 task.
                    if (oldConfig.fps != config.fps) {
                        camera2Engine.mainHandler.post(new ConfigUpdateTask(camera2Engine, config, 1));
                    }
                    camera2Engine.refresh();
                    return;
                }
                return;
            default:
                Camera2Engine engine1 = this.engine;
                Intrinsics.checkNotNullParameter(engine1, "this$0");
                CameraConfig config3 = this.newConfig;
                Intrinsics.checkNotNullParameter(config3, "$newConfig");
                int fps = config3.fps;
                // Integer division in milliseconds: 30 fps gives 33 ms. An fps of 0 throws
                // ArithmeticException.
                engine1.frameIntervalMs = 1000 / fps;
                engine1.frameRate = fps;
                break;
        }
    }
}
