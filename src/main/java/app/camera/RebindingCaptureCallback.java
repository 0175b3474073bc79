/*
 * Watches capture results on a camera session and forces a preview rebind after a run of failures.
 * Completed captures reset the controller's shared failure counter and pass the result on.
 * Failures raise the counter, and once it reaches 15 and more than 4000 ms have passed since the
 * last rebind, a PreviewBinder is posted to the main thread.
 */
package app.camera;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import app.camera.model.AppLog;

public final class RebindingCaptureCallback extends CameraCaptureSession.CaptureCallback {
    public final CameraController manager;
    public final LifecycleOwner owner;
    public final View view;

    public RebindingCaptureCallback(CameraController manager, LifecycleOwner owner, View view) {
        super();
        this.manager = manager;
        this.owner = owner;
        this.view = view;
    }

    @Override // android.hardware.camera2.CameraCaptureSession.CaptureCallback
    public final void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request,
            TotalCaptureResult result) {
        this.manager.consecutiveFailures = 0;
        CameraController.onCaptureResult(this.manager, result);
    }

    @Override // android.hardware.camera2.CameraCaptureSession.CaptureCallback
    public final void onCaptureFailed(CameraCaptureSession session, CaptureRequest request,
            CaptureFailure failure) {
        // Because of the pre-increment, the 15th straight failure is the first to get past this
        // check.
        if (++this.manager.consecutiveFailures < 15) {
            return;
        }
        long currentTimeMillis = System.currentTimeMillis();
        // Inside the window the counter stays high, so each further failure checks the time again.
        // With the last rebind at 7000 ms, a failure at 10000 ms waits and one at 11500 ms
        // triggers the rebind.
        if (currentTimeMillis - this.manager.lastRebindMillis <= 4000) {
            return;
        }
        this.manager.lastRebindMillis = currentTimeMillis;
        this.manager.consecutiveFailures = 0;
        AppLog.logWarning("NorbeRelManager",
                "15+ consecutive CaptureFailures on this session \u2014 forcing a rebind to recover.");
        // Posting to the main looper runs the rebind on the main thread instead of on the thread
        // delivering this callback.
        new Handler(Looper.getMainLooper()).post(new PreviewBinder(this.manager, this.owner, this.view, 2));
    }
}
