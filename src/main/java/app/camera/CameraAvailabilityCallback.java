/*
 * Relays camera availability changes from the system camera manager to the controller: when any
 * camera becomes available or unavailable, the controller rebuilds its camera list.
 */
package app.camera;

import kotlin.jvm.internal.Intrinsics;
import android.hardware.camera2.CameraManager;

public final class CameraAvailabilityCallback extends CameraManager.AvailabilityCallback {
    public final CameraController controller;

    public CameraAvailabilityCallback(CameraController cameraController) {
        this.controller = cameraController;
    }

    @Override
    public final void onCameraAvailable(String str) {
        // The id is only null-checked; the whole list is refreshed, not just the one camera.
        Intrinsics.checkNotNullParameter(str, "cameraId");
        this.controller.refreshCameraList();
    }

    @Override
    public final void onCameraUnavailable(String str) {
        Intrinsics.checkNotNullParameter(str, "cameraId");
        this.controller.refreshCameraList();
    }
}
