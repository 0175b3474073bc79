/*
 * Runnable that binds the camera use cases through CameraController.bindUseCases, first deciding
 * whether to replace the base CameraSelector with a CameraX extension-enabled one. It always
 * obtains the ExtensionsManager synchronously. It looks for an available extension only when the
 * controller has extensions enabled and is in PHOTO capture mode. Any exception on that path,
 * including one raised by the bind itself, leads to a second bind with the plain base selector.
 * The doBindAction holder and the other captured values are passed through to bindUseCases as they
 * are.
 */
package app.camera;

import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Intrinsics;
import android.hardware.camera2.CameraCharacteristics;
import android.view.View;

import androidx.camera.core.CameraSelector;
import androidx.camera.extensions.ExtensionsManager;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.lifecycle.LifecycleOwner;

import app.camera.model.CaptureMode2;
import app.camera.model.Resolution;

import java.util.List;

public final class ExtensionCameraBinder implements Runnable {
    public final CameraController controller;
    public final ProcessCameraProvider cameraProvider;
    public final CameraSelector cameraSelector;
    public final LifecycleOwner lifecycleOwner;
    public final List useCases;
    public final CameraCharacteristics characteristics;
    public final String activeCameraId;
    public final String physicalCameraId;
    public final CameraLens extensionPolicy;
    public final Resolution effectiveQuality;
    public final View previewView;
    public final String logicalCameraId;
    /**
     * Mutable holder handed to bindUseCases; this class never reads or writes its element itself.
     */
    public final Ref.ObjectRef doBindAction;

    public ExtensionCameraBinder(CameraController controller, ProcessCameraProvider cameraProvider, CameraSelector cameraSelector, LifecycleOwner lifecycleOwner, List cases, CameraCharacteristics characteristics, String activeCameraId, String physicalCameraId, CameraLens extensionPolicy, Resolution effectiveQuality, View previewView, String logicalCameraId, Ref.ObjectRef doBindAction) {
        this.controller = controller;
        this.cameraProvider = cameraProvider;
        this.cameraSelector = cameraSelector;
        this.lifecycleOwner = lifecycleOwner;
        this.useCases = cases;
        this.characteristics = characteristics;
        this.activeCameraId = activeCameraId;
        this.physicalCameraId = physicalCameraId;
        this.extensionPolicy = extensionPolicy;
        this.effectiveQuality = effectiveQuality;
        this.previewView = previewView;
        this.logicalCameraId = logicalCameraId;
        this.doBindAction = doBindAction;
    }

    @Override
    public final void run() {
        CameraSelector baseCameraSelector;
        CameraCharacteristics activeCameraId;
        String physicalCameraId;
        CameraLens extensionPolicy;
        CameraSelector candidate;
        CameraController controller;
        ProcessCameraProvider cameraProvider;
        LifecycleOwner lifecycleOwner;
        List cases;
        String activeCameraIdStr;
        Resolution quality;
        View ratio;
        String logicalCameraId;
        Ref.ObjectRef bindAction;
        // The characteristics, physical id and extension policy are never null-checked here, and
        // the selector is checked only just before binding.
        baseCameraSelector = this.cameraSelector;
        activeCameraId = this.characteristics;
        physicalCameraId = this.physicalCameraId;
        extensionPolicy = this.extensionPolicy;
        controller = this.controller;
        Intrinsics.checkNotNullParameter(controller, "this$0");
        cameraProvider = this.cameraProvider;
        Intrinsics.checkNotNullParameter(cameraProvider, "$provider");
        lifecycleOwner = this.lifecycleOwner;
        Intrinsics.checkNotNullParameter(lifecycleOwner, "$lifecycleOwner");
        cases = this.useCases;
        Intrinsics.checkNotNullParameter(cases, "$cases");
        activeCameraIdStr = this.activeCameraId;
        Intrinsics.checkNotNullParameter(activeCameraIdStr, "$activeCameraId");
        quality = this.effectiveQuality;
        Intrinsics.checkNotNullParameter(quality, "$effectiveQuality");
        ratio = this.previewView;
        Intrinsics.checkNotNullParameter(ratio, "$previewView");
        logicalCameraId = this.logicalCameraId;
        Intrinsics.checkNotNullParameter(logicalCameraId, "$logicalCameraId");
        bindAction = this.doBindAction;
        Intrinsics.checkNotNullParameter(bindAction, "$doBindAction");
        try {
            // get() blocks this thread until the ExtensionsManager future completes. A failed or
            // interrupted future throws into the catch below, and the camera is bound without
            // extensions.
            ExtensionsManager manager = (ExtensionsManager) ExtensionsManager.getInstanceAsync(controller.appContext, cameraProvider).get();
            // Extension modes 2 and 5 are tried in that order for photo capture.
            if (controller.extensionsEnabled && controller.captureMode == CaptureMode2.PHOTO) {
                // If neither extension is available, the base selector is used unchanged and the
                // bind still happens.
                if (manager.isExtensionAvailable(baseCameraSelector, 2)) {
                    candidate = manager.getExtensionEnabledCameraSelector(baseCameraSelector, 2);
                } else if (manager.isExtensionAvailable(baseCameraSelector, 5)) {
                    candidate = manager.getExtensionEnabledCameraSelector(baseCameraSelector, 5);
                } else {
                    candidate = baseCameraSelector;
                }
            } else {
                // Any other capture mode, or extensions switched off, binds with the base
                // selector, even though the manager was already fetched above.
                candidate = baseCameraSelector;
            }
            // A null selector from getExtensionEnabledCameraSelector fails this check inside the
            // try, so it too falls back to the base selector.
            Intrinsics.checkNotNull(candidate);
            CameraController.bindUseCases(cameraProvider, lifecycleOwner, candidate, cases, controller, activeCameraId, activeCameraIdStr, physicalCameraId, extensionPolicy, quality, ratio, logicalCameraId, bindAction, 0);
        } catch (Exception e) {
            // If the first bindUseCases call threw, it is called a second time here with the base
            // selector. An exception from this call is not caught and leaves run.
            candidate = baseCameraSelector;
            Intrinsics.checkNotNull(candidate);
            CameraController.bindUseCases(cameraProvider, lifecycleOwner, candidate, cases, controller, activeCameraId, activeCameraIdStr, physicalCameraId, extensionPolicy, quality, ratio, logicalCameraId, bindAction, 0);
        }
    }
}
