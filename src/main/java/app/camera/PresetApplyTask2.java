/*
 * Applies one ISP audit preset when run: it calls CameraController.applyPreset with the preset's
 * tag, an ApplyPresetOnUri success callback and an AuditErrorRetry error callback. Both callbacks
 * get the same index, preset list, camera control, and completion and progress callbacks, so
 * either outcome keeps the position in the list and the callbacks.
 */
package app.camera;

import kotlin.jvm.functions.Function3;
import android.content.Context;

import androidx.camera.core.CameraControl;

import app.ui.tasks.MainActivityCallbacks;
import app.ui.tasks.CaptureCallbacks;

import kotlin.jvm.functions.Function1;

import java.util.List;

public final class PresetApplyTask2 implements Runnable {

    public final CameraControl cameraControl;

    public final Context context;

    public final int index;

    public final CameraController manager;

    public final Function1 onComplete;

    public final Function3 onProgress;

    public final IspAuditPreset preset;

    public final List presets;

    public PresetApplyTask2(int index, Context context, CameraControl cameraControl, IspAuditPreset preset, CameraController manager, List presets, MainActivityCallbacks onComplete, CaptureCallbacks onProgress) {
        this.manager = manager;
        this.context = context;
        this.preset = preset;
        this.index = index;
        this.presets = presets;
        this.onComplete = onComplete;
        this.onProgress = onProgress;
        this.cameraControl = cameraControl;
    }

    @Override // java.lang.Runnable
    public final void run() {
        CameraController norbeRelManager = this.manager;
        Context context = this.context;
        IspAuditPreset preset = this.preset;
        List presets = this.presets;
        // These casts hold because the constructor accepts only MainActivityCallbacks and
        // CaptureCallbacks for these two fields.
        MainActivityCallbacks onComplete = (MainActivityCallbacks) this.onComplete;
        CaptureCallbacks onProgress = (CaptureCallbacks) this.onProgress;
        int index = this.index;
        CameraControl cameraControl = this.cameraControl;
        // Only the error callback also receives the preset itself; the final argument is null.
        norbeRelManager.applyPreset(context, preset.tag, new ApplyPresetOnUri(index, context, cameraControl, norbeRelManager, presets, onComplete, onProgress), new AuditErrorRetry(index, context, cameraControl, preset, norbeRelManager, presets, onComplete, onProgress), null);
    }
}
