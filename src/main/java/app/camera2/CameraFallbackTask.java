/*
 * Deferred step run once the engine has picked a fallback config. It reads the engine's released
 * flag, selected config and open generation, then either reuses the device it was built with or
 * opens the config from scratch.
 */
package app.camera2;

import android.hardware.camera2.CameraDevice;

/** Run after a fallback config was chosen: kind 1 restarts the session on the still-open device. */
public final class CameraFallbackTask implements Runnable {
    public final Camera2Engine engine;
    public final CameraDevice device;
    public final int generation;
    public final int kind;

    public CameraFallbackTask(Camera2Engine engine, CameraDevice device, int generation, int kind) {
        this.engine = engine;
        this.device = device;
        this.generation = generation;
        this.kind = kind;
    }

    @Override
    public final void run() {
        Camera2Engine engine = this.engine;
        CameraConfig next = engine.selectedCamera;
        // A stale task does nothing. If the engine was released, has no selected config, or its
        // openGeneration no longer matches the one captured at construction, acting would disturb
        // a newer open.
        if (engine.released || next == null || this.generation != engine.openGeneration) {
            return;
        }
        // A restart needs the engine to still hold this exact device. With a different or null
        // cameraDevice, even a kind-1 task falls back to a full selectAndOpen.
        if (this.kind == 1 && engine.cameraDevice == this.device) {
            Camera2Engine.restartSession(engine, this.device, next, this.generation, 24);
        } else {
            engine.selectAndOpen(next);
        }
    }
}
