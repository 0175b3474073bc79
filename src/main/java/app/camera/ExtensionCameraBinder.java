package app.camera;

import android.hardware.camera2.CameraCharacteristics;
import android.view.View;

import androidx.camera.core.CameraSelector;
import androidx.camera.extensions.ExtensionsManager;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.lifecycle.LifecycleOwner;

import app.camera.model.CaptureMode2;
import app.camera.model.Resolution;

import java.util.List;

/**
 * Runnable that binds the use cases. For photo capture it uses an extension-enabled selector when
 * one is available, and the base selector otherwise.
 */
public final class ExtensionCameraBinder implements Runnable {
    public final NorbeRelManager controller;
    public final ProcessCameraProvider cameraProvider;
    public final CameraSelector cameraSelector;
    public final LifecycleOwner lifecycleOwner;
    public final List useCases;
    public final CameraCharacteristics characteristics;
    public final String activeCameraId;
    public final String physicalCameraId;
    public final BindConfig extensionPolicy;
    public final Resolution effectiveQuality;
    public final View previewView;
    public final String logicalCameraId;
    public final J2.p_2 doBindAction;

    public ExtensionCameraBinder(NorbeRelManager controller, ProcessCameraProvider cameraProvider, CameraSelector cameraSelector, LifecycleOwner lifecycleOwner, List cases, CameraCharacteristics characteristics, String activeCameraId, String physicalCameraId, BindConfig extensionPolicy, Resolution effectiveQuality, View previewView, String logicalCameraId, J2.p_2 doBindAction) {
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
        BindConfig extensionPolicy;
        CameraSelector candidate;
        NorbeRelManager controller;
        ProcessCameraProvider cameraProvider;
        LifecycleOwner lifecycleOwner;
        List cases;
        String activeCameraIdStr;
        Resolution quality;
        View ratio;
        String logicalCameraId;
        J2.p_2 bindAction;
        baseCameraSelector = this.cameraSelector;
        activeCameraId = this.characteristics;
        physicalCameraId = this.physicalCameraId;
        extensionPolicy = this.extensionPolicy;
        controller = this.controller;
        J2.k_2.e("this$0", controller);
        cameraProvider = this.cameraProvider;
        J2.k_2.e("$provider", cameraProvider);
        lifecycleOwner = this.lifecycleOwner;
        J2.k_2.e("$lifecycleOwner", lifecycleOwner);
        cases = this.useCases;
        J2.k_2.e("$cases", cases);
        activeCameraIdStr = this.activeCameraId;
        J2.k_2.e("$activeCameraId", activeCameraIdStr);
        quality = this.effectiveQuality;
        J2.k_2.e("$effectiveQuality", quality);
        ratio = this.previewView;
        J2.k_2.e("$previewView", ratio);
        logicalCameraId = this.logicalCameraId;
        J2.k_2.e("$logicalCameraId", logicalCameraId);
        bindAction = this.doBindAction;
        J2.k_2.e("$doBindAction", bindAction);
        try {
            // get() blocks the calling thread until the ExtensionsManager is ready. Failures from
            // it are handled by the catch below.
            ExtensionsManager manager = (ExtensionsManager) ExtensionsManager.getInstanceAsync(controller.appContext, cameraProvider).get();
            // Extension modes 2 and 5 are tried in that order for photo capture.
            if (controller.extensionsEnabled && controller.captureMode == CaptureMode2.PHOTO) {
                if (manager.isExtensionAvailable(baseCameraSelector, 2)) {
                    candidate = manager.getExtensionEnabledCameraSelector(baseCameraSelector, 2);
                } else if (manager.isExtensionAvailable(baseCameraSelector, 5)) {
                    candidate = manager.getExtensionEnabledCameraSelector(baseCameraSelector, 5);
                } else {
                    candidate = baseCameraSelector;
                }
            } else {
                // With extensions disabled, or in any capture mode other than PHOTO, the base
                // selector is kept.
                candidate = baseCameraSelector;
            }
            J2.k_2.b(candidate);
            // The success and failure paths make the same bindUseCases call. Only the selector
            // differs, and the trailing 0 is passed unchanged.
            NorbeRelManager.bindUseCases(cameraProvider, lifecycleOwner, candidate, cases, controller, activeCameraId, activeCameraIdStr, physicalCameraId, extensionPolicy, quality, ratio, logicalCameraId, bindAction, 0);
        } catch (Exception e) {
            candidate = baseCameraSelector;
            J2.k_2.b(candidate);
            NorbeRelManager.bindUseCases(cameraProvider, lifecycleOwner, candidate, cases, controller, activeCameraId, activeCameraIdStr, physicalCameraId, extensionPolicy, quality, ratio, logicalCameraId, bindAction, 0);
        }
    }
}
