/*
 * Runnable form of one audit step; ApplyPresetOnUri posts it to the main thread after 600 ms. When
 * run, it checks that the captured preset list, owner, callbacks and context are non-null. It then
 * calls CameraController.runAuditStep with index + 1, passing the same objects along so the next
 * step gets the full state again.
 */
package app.camera;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function1;
import android.content.Context;

import androidx.camera.core.CameraControl;

import java.util.List;

import app.ui.tasks.CaptureCallbacks;
import app.ui.tasks.MainActivityCallbacks;

// Runs the next step of the ISP audit sweep.
public final class PresetApplyTask implements Runnable {
    /**
     * Index of the step that just finished; run passes index + 1, so a task built with 0 continues
     * at step 1.
     */
    public final int index;
    public final List presets;
    public final CameraController owner;
    public final Function1 onComplete;
    public final Function3 onProgress;
    public final CameraControl cameraControl;
    public final Context context;

    public PresetApplyTask(int index, Context context, CameraControl cameraControl, CameraController norbeRelManager, List list, MainActivityCallbacks mainActivityCallbacks, CaptureCallbacks captureCallbacks) {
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
        // Each check throws before the step runs if a captured value is null; cameraControl is
        // passed on without a check.
        Intrinsics.checkNotNullParameter(list, "$presets");
        CameraController norbeRelManager = this.owner;
        Intrinsics.checkNotNullParameter(norbeRelManager, "this$0");
        Function1 resultCallback = this.onComplete;
        Intrinsics.checkNotNullParameter(resultCallback, "$onComplete");
        Function3 progressCallback = this.onProgress;
        Intrinsics.checkNotNullParameter(progressCallback, "$onProgress");
        Context context = this.context;
        Intrinsics.checkNotNullParameter(context, "$context");
        CameraController.runAuditStep(this.index + 1, context, this.cameraControl, norbeRelManager, list, (MainActivityCallbacks) resultCallback, (CaptureCallbacks) progressCallback);
    }
}
