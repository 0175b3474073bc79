/*
 * Handles a sensor check that found the expected sensor not engaged up to a zoom level. It logs
 * the outcome, moves the zoom back to the check's fallback if the user has not changed zoom
 * meanwhile, and then tells CameraController the check is finished.
 */
package app.camera;

import app.camera.model.AppLog;
import kotlin.jvm.internal.Intrinsics;

public final class ZoomCheckTask implements Runnable {
    public final CameraSensorInfo check;
    public final float zoom;
    public final String activeId;
    public final CameraController controller;

    public ZoomCheckTask(CameraSensorInfo check, float zoom, String activeId, CameraController controller) {
        this.check = check;
        this.zoom = zoom;
        this.activeId = activeId;
        this.controller = controller;
    }

    @Override // java.lang.Runnable
    public final void run() {
        CameraSensorInfo check = this.check;
        Intrinsics.checkNotNullParameter(check, "$check");
        CameraController controller = this.controller;
        Intrinsics.checkNotNullParameter(controller, "this$0");
        AppLog.logInfo("NorbeRelManager", "Camera2 engine: " + check.name + ": sensor " + check.sensorId + " not engaged up to zoom " + this.zoom + " (active=" + this.activeId + "), back to " + check.fallbackZoom);
        // The zoom is restored only if it still matches the check's zoom within 0.001, so a zoom
        // the user changed during the check is kept.
        if (Math.abs(controller.zoomRatio - this.zoom) < 0.001f) {
            controller.applyCheckZoom(check, check.fallbackZoom);
        }
        // The check is finished in every case, even when the zoom was left as it is.
        controller.finishSensorCheck(check, this.activeId);
    }
}
