/*
 * Checks the result of a setZoomRatio future once it completes, on the main thread. A cancelled
 * request for a zoom that is still wanted is retried by posting ZoomApplyTask after 100 ms, until
 * the attempt count reaches 20. Other failures are logged only if the zoom is still wanted.
 */
package app.camera;

import android.os.Handler;
import android.os.Looper;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraControl;

import app.camera.model.AppLog;
import kotlin.jvm.internal.Intrinsics;
import com.google.common.util.concurrent.ListenableFuture;

public final class ZoomBindRetryTask implements Runnable {
    public final ListenableFuture future;
    public final int attempt;
    public final float zoom;
    public final CameraController controller;
    public final Camera camera;

    public ZoomBindRetryTask(ListenableFuture future, int attempt, float zoom, CameraController controller, Camera camera) {
        this.future = future;
        this.attempt = attempt;
        this.zoom = zoom;
        this.controller = controller;
        this.camera = camera;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ListenableFuture future = this.future;
        int attempt = this.attempt;
        float zoom = this.zoom;
        CameraController controller = this.controller;
        Intrinsics.checkNotNullParameter(controller, "this$0");
        Camera camera = this.camera;
        Intrinsics.checkNotNullParameter(camera, "$cam");
        try {
            // get() does not block here because the listener runs only after completion. A failure
            // comes out as an exception.
            future.get();
            if (attempt > 0) {
                AppLog.logInfo("NorbeRelManager", "Bind zoom " + zoom + " applied after " + attempt + " retries");
            }
        } catch (Exception error) {
            // Exceptions that wrap a cause are unwrapped, so the cancellation check looks at the
            // original exception. The exception itself is used when there is no cause.
            Throwable cause = error.getCause();
            if (cause == null) {
                cause = error;
            }
            boolean canceled = cause instanceof CameraControl.OperationCanceledException;
            // The request only matters while the same camera still wants this zoom.
            boolean stillWanted = controller.camera == camera && Math.abs(controller.zoomRatio - zoom) < 0.001f;
            // Only cancellations are retried. With 100 ms between passes, retries stop once the
            // counter reaches 20, roughly two seconds of retrying.
            if (canceled && stillWanted && attempt < 20) {
                new Handler(Looper.getMainLooper()).postDelayed(new ZoomApplyTask(controller, camera, zoom, attempt), 100L);
            } else if (stillWanted) {
                AppLog.logWarningThrowable("NorbeRelManager", "setZoomRatio(" + zoom + ") failed async on bind (attempt " + attempt + ")", error);
            }
        }
    }
}
