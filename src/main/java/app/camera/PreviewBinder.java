/*
 * Runnable that works on the controller's camera binding for one lifecycle owner and preview view.
 * Kind 0 clears the rebind state and restarts the camera, while kinds 1 and above bind the preview
 * again.
 */
package app.camera;

import kotlin.jvm.functions.Function0;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

public final class PreviewBinder implements Runnable {
    public final int kind;
    public final CameraController host;
    public final LifecycleOwner lifecycleOwner;
    public final View previewView;

    public PreviewBinder(CameraController cameraController, LifecycleOwner lifecycleOwner, View view, int i) {
        this.kind = i;
        this.host = cameraController;
        this.lifecycleOwner = lifecycleOwner;
        this.previewView = view;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        View view = this.previewView;
        LifecycleOwner lifecycleOwner = this.lifecycleOwner;
        CameraController cameraController = this.host;
        switch (i) {
            case 0:
                // The flags and boundCamera are cleared before the lifecycle check. Even when the
                // owner is destroyed, the controller is left ready for a later rebind.
                cameraController.rebindScheduled = false;
                cameraController.rebinding = false;
                cameraController.boundCamera = null;
                // Restarts the camera unless the owner has been destroyed meanwhile
                if (lifecycleOwner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED) {
                    Function0 function0 = cameraController.onCameraStarted;
                    if (function0 == null) {
                        // startCamera gets ActivityRunnable.DEFAULT_CALLBACK whenever the
                        // controller has no onCameraStarted callback set.
                        function0 = ActivityRunnable.DEFAULT_CALLBACK;
                    }
                    cameraController.startCamera(lifecycleOwner, view, function0);
                }
                break;
            case 1:
                // bindPreview takes the view first, which is the reverse of the constructor's
                // order.
                cameraController.bindPreview(view, lifecycleOwner);
                break;
            default:
                cameraController.bindPreview(view, lifecycleOwner);
                break;
        }
    }
}
