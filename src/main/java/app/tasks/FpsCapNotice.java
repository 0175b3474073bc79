package app.tasks;

import app.camera.CameraController;
import app.camera.model.AppLog;

/** Run on the main thread when the Camera2 engine capped a 10-bit take at 30 fps: a camera capped from 60 fps is remembered. */
public final class FpsCapNotice implements Runnable {
    public final CameraController controller;
    public final String logicalId;
    public final int fps;

    public FpsCapNotice(CameraController controller, String logicalId, int fps) {
        this.controller = controller;
        this.logicalId = logicalId;
        this.fps = fps;
    }

    @Override
    public final void run() {
        AppLog.logWarning("NorbeRelManager", "Camera2 engine: camera " + logicalId + " can't record 10-bit at " + fps + " fps, capped at 30 fps");
        String key = controller.currentCameraKey();
        if (fps == 60 && controller.hlg60UnsupportedCameras().add(key)) {
            controller.saveHlg60Unsupported();
        }
    }
}
