package app.camera;

import android.content.Context;

import androidx.camera.core.CameraControl;

import java.util.List;

import app.ui.tasks.CaptureCallbacks;
import app.ui.tasks.MainActivityCallbacks;

// Runs the next step of the ISP audit sweep.
public final class PresetApplyTask implements Runnable {
    public final int index;
    public final List presets;
    public final NorbeRelManager owner;
    public final I2.l_2 onComplete;
    public final I2.q onProgress;
    public final CameraControl cameraControl;
    public final Context context;

    /**
     * onComplete and onProgress are declared by their function types but only ever hold the
     * callback objects passed here. That keeps the casts in run valid.
     */
    public PresetApplyTask(int index, Context context, CameraControl cameraControl, NorbeRelManager norbeRelManager, List list, MainActivityCallbacks mainActivityCallbacks, CaptureCallbacks captureCallbacks) {
        this.index = index;
        this.presets = list;
        this.owner = norbeRelManager;
        this.onComplete = mainActivityCallbacks;
        this.onProgress = captureCallbacks;
        this.cameraControl = cameraControl;
        this.context = context;
    }

    @Override
    public final void run() {
        List list = this.presets;
        J2.k_2.e("$presets", list);
        NorbeRelManager norbeRelManager = this.owner;
        J2.k_2.e("this$0", norbeRelManager);
        I2.l_2 resultCallback = this.onComplete;
        J2.k_2.e("$onComplete", resultCallback);
        I2.q progressCallback = this.onProgress;
        J2.k_2.e("$onProgress", progressCallback);
        Context context = this.context;
        J2.k_2.e("$context", context);
        // The casts back to MainActivityCallbacks and CaptureCallbacks hold because the
        // constructor accepts only those types.
        NorbeRelManager.runAuditStep(this.index + 1, context, this.cameraControl, norbeRelManager, list, (MainActivityCallbacks) resultCallback, (CaptureCallbacks) progressCallback);
    }
}
