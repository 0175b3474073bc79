/*
 * Runnable that applies a captured set of camera stats to the controller when run, so the call can
 * be deferred or posted to another thread. Both variants do the same thing and differ only in the
 * number stored.
 */
package app.camera;


import kotlin.jvm.internal.Intrinsics;
public final class CameraRunnable implements Runnable {
    public final int variant;
    public final CameraController controller;
    public final CameraStats stats;

    public CameraRunnable(CameraController cameraController, CameraStats cameraStats, int i) {
        this.variant = i;
        this.controller = cameraController;
        this.stats = cameraStats;
    }

    @Override
    public final void run() {
        int i = this.variant;
        CameraStats cameraStats = this.stats;
        CameraController cameraController = this.controller;
        switch (i) {
            case 0:
                // Both captured references are null-checked before applyParams, so a null
                // controller or stats fails here with a named parameter.
                Intrinsics.checkNotNullParameter(cameraController, "this$0");
                Intrinsics.checkNotNullParameter(cameraStats, "$p");
                cameraController.applyParams(cameraStats);
                return;
            default:
                Intrinsics.checkNotNullParameter(cameraController, "this$0");
                Intrinsics.checkNotNullParameter(cameraStats, "$p");
                cameraController.applyParams(cameraStats);
                return;
        }
    }
}
