/*
 * Applies a zoom ratio to a bound camera and chains ZoomBindRetryTask as the listener on the
 * resulting future. Together the two classes form a retry loop: a cancelled request is re-posted
 * here after a delay with a growing attempt count.
 */
package app.camera;

import androidx.core.content.ContextCompat;
import androidx.camera.core.Camera;

import kotlin.jvm.internal.Intrinsics;
import com.google.common.util.concurrent.ListenableFuture;

public final class ZoomApplyTask implements Runnable {
    public final CameraController controller;
    public final Camera camera;
    public final float zoom;
    public final int attempt;

    public ZoomApplyTask(CameraController controller, Camera camera, float zoom, int attempt) {
        this.controller = controller;
        this.camera = camera;
        this.zoom = zoom;
        this.attempt = attempt;
    }

    @Override // java.lang.Runnable
    public final void run() {
        CameraController controller = this.controller;
        Intrinsics.checkNotNullParameter(controller, "this$0");
        Camera camera = this.camera;
        Intrinsics.checkNotNullParameter(camera, "$cam");
        // Skipped if the camera was replaced or the wanted zoom moved by 0.001 or more since this
        // was scheduled, so stale retries never override a newer zoom.
        if (controller.camera != camera || Math.abs(controller.zoomRatio - this.zoom) >= 0.001f) {
            return;
        }
        // The counter is increased before the request, so the listener sees how many passes have
        // run.
        int nextAttempt = this.attempt + 1;
        ListenableFuture<Void> zoomFuture = camera.getCameraControl().setZoomRatio(this.zoom);
        // The outcome is checked on the main executor, the same thread that reads
        // controller.zoomRatio and camera.
        zoomFuture.addListener(new ZoomBindRetryTask(zoomFuture, nextAttempt, this.zoom, controller, camera), ContextCompat.getMainExecutor(controller.context));
    }
}
