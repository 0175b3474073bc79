/*
 * Gives CameraX a capture bundle holding exactly one stage built from the controller. Each call to
 * getCaptureStages creates a new stage and a new list.
 */
package app.camera;

import androidx.camera.core.impl.CaptureBundle;

import app.camera.CameraController.ControllerCaptureStage;

import kotlin.collections.CollectionsKt;

import java.util.List;

public final class CaptureStageProvider implements CaptureBundle {
    public final CameraController host;

    public CaptureStageProvider(CameraController cameraController) {
        this.host = cameraController;
    }

    @Override // androidx.camera.core.impl.CaptureBundle
    public final List getCaptureStages() {
        return CollectionsKt.listOf(new ControllerCaptureStage(this.host));
    }
}
