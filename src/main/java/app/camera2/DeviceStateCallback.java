/*
 * Reacts to camera device lifecycle events for one open attempt, identified by its generation.
 * onOpened hands a current device to the engine to start a session, and closes it at once if the
 * engine was released or a newer open began. onDisconnected and onError always close the device
 * and detach it from the engine. onError then either retries the same config or steps down to a
 * fallback config, with a frame-rate cap for 10-bit streams above 30 fps.
 */
package app.camera2;

import android.hardware.camera2.CameraDevice;
import android.util.Log;

import app.camera.CameraController;
import app.camera.listener.CompatHolder;
import app.camera.resolve.CameraResolver;
import androidx.core.content.ContextCompat;
import app.tasks.FpsCapNotice;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;

public final class DeviceStateCallback extends CameraDevice.StateCallback {
    public final Camera2Engine engine;
    public final int generation;
    public final CameraConfig config;

    public DeviceStateCallback(Camera2Engine cameraEngine, int generation, CameraConfig cameraConfig) {
        this.engine = cameraEngine;
        this.generation = generation;
        this.config = cameraConfig;
    }

    @Override
    public final void onDisconnected(CameraDevice cameraDevice) {
        Intrinsics.checkNotNullParameter(cameraDevice, "d");
        Camera2Engine cameraEngine = this.engine;
        // opening is cleared only for the current generation, and cameraDevice only if it is this
        // same device, so a late callback from an old open cannot disturb a newer one.
        if (this.generation == cameraEngine.openGeneration) {
            cameraEngine.opening = false;
        }
        cameraDevice.close();
        if (cameraEngine.cameraDevice == cameraDevice) {
            cameraEngine.cameraDevice = null;
        }
        Log.w("Camera2Engine", "Camera " + this.config.logicalId + " disconnected");
    }

    @Override
    public final void onError(CameraDevice device, int error) {
        Intrinsics.checkNotNullParameter(device, "d");
        Camera2Engine engine = this.engine;
        CameraConfig selected;
        String reason;

        if (this.generation == engine.openGeneration) {
            engine.opening = false;
        }
        device.close();
        if (engine.cameraDevice == device) {
            engine.cameraDevice = null;
        }
        // Errors 4 and 5 (device/service) step down to a lower config; anything else retries the open.
        if (engine.configuredGeneration != this.generation || (error != 4 && error != 5)) {
            engine.retryOpen(this.config, this.generation, "Camera " + this.config.logicalId + " error " + error);
            return;
        }
        // The step-down starts from the config actually being streamed, falling back to this
        // callback's config when none is recorded.
        selected = engine.selectedCamera;
        if (selected == null) selected = this.config;

        if (engine.released || this.generation != engine.openGeneration) return;

        Pair<CameraConfig, String> pair;
        CameraConfig pending = engine.pendingCamera;
        // This branch runs when an earlier step-down kept a 10-bit config above 30 fps in
        // pendingCamera and changed only its stream size. Failing again at that rate drops the
        // rate itself, so the copy of the pending config is made with 30, and the message names
        // its stream size at 30 fps.
        if (pending != null && selected.hlg10
                && selected.fps == pending.fps && pending.fps > 30
                && Intrinsics.areEqual(selected.logicalId, pending.logicalId)
                && !Intrinsics.areEqual(selected.streamSize, pending.streamSize)) {
            engine.pendingCamera = null;
            CompatHolder compatHolder = engine.statusListener;
            if (compatHolder != null) {
                String logicalId = pending.logicalId;
                int fps = pending.fps;
                CameraController controller = (CameraController) compatHolder.target;
                ContextCompat.getMainExecutor(controller.context).execute(new FpsCapNotice(controller, logicalId, fps));
            }
            CameraConfig copy = CameraConfig.copy(pending, null, 30, 0.0f, false, false, null, null, null, false, false, false, false, null, 0.0f, 1048567);
            StringBuilder sb = new StringBuilder();
            sb.append("This camera can't record 10-bit at ");
            sb.append(pending.fps);
            sb.append("fps, so it's recording ");
            pair = new Pair<>(copy, sb.append(CameraResolver.formatResolution(pending.streamSize, 30)).toString());
        } else {
            pair = CameraResolver.resolveFallback(engine.context, selected);
            if (pair == null) {
                engine.reportError("Camera " + selected.logicalId + " error " + error + ", and nothing lower to try");
                return;
            }
            CameraConfig keptPending = null;
            // When a 10-bit config above 30 fps falls back to another 10-bit config at the same
            // rate, the original stays in pendingCamera so a further error can reach the cap
            // branch; any other fallback clears it.
            if (selected.hlg10) {
                Object second = pair.getFirst();
                CameraConfig fallback = (CameraConfig) second;
                if (fallback.hlg10 && fallback.fps == selected.fps && selected.fps > 30) {
                    keptPending = pending == null ? selected : pending;
                }
            }
            engine.pendingCamera = keptPending;
        }

        CameraConfig next = (CameraConfig) pair.getFirst();
        reason = (String) pair.getSecond();
        Log.w("Camera2Engine", "Camera " + selected.logicalId + " error " + error + " while streaming " + selected + "; stepping down: " + reason);
        CompatHolder compatHolder = engine.statusListener;
        if (compatHolder != null) {
            // The listener learns the failing config and its replacement before the engine reopens
            // with the replacement.
            compatHolder.reportFailure(selected, next, reason);
        }
        engine.selectedCamera = next;
        engine.selectAndOpen(next);
    }

    @Override
    public final void onOpened(CameraDevice cameraDevice) {
        Intrinsics.checkNotNullParameter(cameraDevice, "d");
        Camera2Engine cameraEngine = this.engine;
        // A device opened for a stale generation, or after release, is closed immediately so it is
        // not left open.
        if (cameraEngine.released || this.generation != cameraEngine.openGeneration) {
            cameraDevice.close();
            return;
        }
        cameraEngine.opening = false;
        cameraEngine.cameraDevice = cameraDevice;
        Camera2Engine.restartSession(cameraEngine, cameraDevice, this.config, this.generation, 24);
    }
}
