/*
 * Kotlin one-argument callback that receives an error message. It logs the message with the
 * failing preset's tag, then calls CameraController.runAuditStep at once with attempt + 1 and the
 * captured context, camera control, owner, preset list and callbacks. One failed preset therefore
 * skips ahead instead of ending the sweep, and unlike the success path no delay is inserted.
 */
package app.camera;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import android.content.Context;

import androidx.camera.core.CameraControl;

import java.util.List;

import app.ui.tasks.CaptureCallbacks;
import app.ui.tasks.MainActivityCallbacks;
import app.camera.model.AppLog;

// Error handler of the ISP audit sweep: logs the failed preset and moves on to the next audit step.
public final class AuditErrorRetry extends Lambda implements Function1 {
    public final IspAuditPreset preset;
    /**
     * Step index of the failed preset; the sweep resumes at attempt + 1, so with attempt 3 it
     * continues at step 4.
     */
    public final int attempt;
    public final List presets;
    public final CameraController owner;
    public final Function1 onComplete;
    public final Function3 onProgress;
    public final CameraControl cameraControl;
    public final Context context;

    public AuditErrorRetry(int attempt, Context context, CameraControl cameraControl, IspAuditPreset ispAuditPreset, CameraController norbeRelManager, List list, MainActivityCallbacks mainActivityCallbacks, CaptureCallbacks captureCallbacks) {
        super(1);
        this.preset = ispAuditPreset;
        this.attempt = attempt;
        this.presets = list;
        this.owner = norbeRelManager;
        this.onComplete = mainActivityCallbacks;
        this.onProgress = captureCallbacks;
        this.cameraControl = cameraControl;
        this.context = context;
    }

    @Override
    public final Object invoke(Object obj) {
        String str = (String) obj;
        // A null message throws here, before anything is logged or the sweep advances.
        Intrinsics.checkNotNullParameter(str, "err");
        AppLog.logError("NorbeRelManager", "Audit error on " + this.preset.tag + ": " + str);
        CameraController.runAuditStep(this.attempt + 1, this.context, this.cameraControl, this.owner, this.presets, (MainActivityCallbacks) this.onComplete, (CaptureCallbacks) this.onProgress);
        return Unit.INSTANCE;
    }
}
