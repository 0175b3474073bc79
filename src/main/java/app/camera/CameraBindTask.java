/*
 * Defers one retry of camera use-case binding. The constructor captures every input that
 * CameraController.bindUseCases needs, and run() passes them all back with the attempt number
 * raised by one. As a Runnable it can be posted to run later, and the state it holds is fixed at
 * construction. The kind 0 case and the default case make the same call, so kind does not change
 * what run() does.
 */
package app.camera;

import kotlin.jvm.internal.Ref;
import android.hardware.camera2.CameraCharacteristics;
import android.view.View;

import androidx.camera.core.CameraSelector;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.lifecycle.LifecycleOwner;

import app.camera.model.Resolution;

import java.util.List;

public final class CameraBindTask implements Runnable {

     /**
      * Number of the attempt that scheduled this task; run() passes attempt + 1, so a task built
      * with 0 starts attempt 1.
      */
     public final int attempt;

     public final CameraLens bindingConfig;

     public final List cases;

     public final CameraCharacteristics characteristics;

     public final CameraSelector targetSelector;

     public final Resolution effectiveQuality;

     /**
      * Both camera ids are passed through exactly as captured; this task never chooses between
      * them.
      */
     public final String fallbackCameraId;

     public final String activeCameraId;

     /**
      * Mutable holder shared with the caller and passed through unchanged, so bindUseCases sees
      * whatever it holds at run time.
      */
     public final Ref.ObjectRef doBindAction;

     public final LifecycleOwner lifecycleOwner;

     public final CameraController manager;

     public final String logicalCameraId;

     public final ProcessCameraProvider provider;

     public final int kind;

     public final View previewView;

    /**
     * run() forwards the fields in the argument order of bindUseCases, which differs from this
     * constructor's order, so an added argument must be placed carefully in both.
     */
    public CameraBindTask(int attempt, ProcessCameraProvider provider, LifecycleOwner lifecycleOwner, CameraSelector targetSelector, List cases, CameraController manager, CameraCharacteristics characteristics, String activeCameraId, String fallbackCameraId, CameraLens bindingConfig, Resolution effectiveQuality, View previewView, String logicalCameraId, Ref.ObjectRef doBindAction, int kind) {
        this.kind = kind;
        this.attempt = attempt;
        this.provider = provider;
        this.lifecycleOwner = lifecycleOwner;
        this.targetSelector = targetSelector;
        this.cases = cases;
        this.manager = manager;
        this.characteristics = characteristics;
        this.activeCameraId = activeCameraId;
        this.fallbackCameraId = fallbackCameraId;
        this.bindingConfig = bindingConfig;
        this.effectiveQuality = effectiveQuality;
        this.previewView = previewView;
        this.logicalCameraId = logicalCameraId;
        this.doBindAction = doBindAction;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0: {
                ProcessCameraProvider provider = this.provider;
                LifecycleOwner lifecycleOwner = this.lifecycleOwner;
                CameraSelector targetSelector = this.targetSelector;
                List cases = this.cases;
                CameraController norbeRelManager = this.manager;
                String activeCameraId = this.activeCameraId;
                Resolution effectiveQuality = this.effectiveQuality;
                View previewView = this.previewView;
                String logicalCameraId = this.logicalCameraId;
                Ref.ObjectRef doBindAction = this.doBindAction;
                // All captured values are handed back to the static method; only the attempt count
                // changes between retries.
                CameraController.bindUseCases(provider, lifecycleOwner, targetSelector, cases, norbeRelManager, this.characteristics, activeCameraId, this.fallbackCameraId, this.bindingConfig, effectiveQuality, previewView, logicalCameraId, doBindAction, this.attempt + 1);
                break;
            }
            default: {
                ProcessCameraProvider provider = this.provider;
                LifecycleOwner lifecycleOwner = this.lifecycleOwner;
                CameraSelector targetSelector = this.targetSelector;
                List cases = this.cases;
                CameraController norbeRelManager = this.manager;
                String activeCameraId = this.activeCameraId;
                Resolution effectiveQuality = this.effectiveQuality;
                View previewView = this.previewView;
                String logicalCameraId = this.logicalCameraId;
                Ref.ObjectRef doBindAction = this.doBindAction;
                CameraController.bindUseCases(provider, lifecycleOwner, targetSelector, cases, norbeRelManager, this.characteristics, activeCameraId, this.fallbackCameraId, this.bindingConfig, effectiveQuality, previewView, logicalCameraId, doBindAction, this.attempt + 1);
                break;
            }
        }
    }
}
