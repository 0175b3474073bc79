/*
 * Kotlin one-argument callback that ignores its argument and, when invoked, posts a
 * PresetApplyTask to the main thread after 600 ms. It hands that task the same index, context,
 * camera control, owner, preset list and callbacks it was built with, so the sweep continues at
 * index + 1.
 */
package app.camera;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.camera.core.CameraControl;

import java.util.List;

import app.ui.tasks.CaptureCallbacks;
import app.ui.tasks.MainActivityCallbacks;

// Called with the captured URI of an audit preset; schedules the next audit step after a short delay.
public final class ApplyPresetOnUri extends Lambda implements Function1 {
    /**
     * Position of the step this callback belongs to; PresetApplyTask adds one to it.
     */
    public final int index;
    public final List presets;
    public final CameraController owner;
    public final Function1 onComplete;
    public final Function3 onProgress;
    public final CameraControl cameraControl;
    public final Context context;

    public ApplyPresetOnUri(int index, Context context, CameraControl cameraControl, CameraController norbeRelManager, List list, MainActivityCallbacks mainActivityCallbacks, CaptureCallbacks captureCallbacks) {
        super(1);
        this.index = index;
        this.presets = list;
        this.owner = norbeRelManager;
        this.onComplete = mainActivityCallbacks;
        this.onProgress = captureCallbacks;
        this.cameraControl = cameraControl;
        this.context = context;
    }

    @Override
    public final Object invoke(Object obj) {
        // The casts hold because the constructor only accepts these two callback types.
        new Handler(Looper.getMainLooper()).postDelayed(new PresetApplyTask(this.index, this.context, this.cameraControl, this.owner, this.presets, (MainActivityCallbacks) this.onComplete, (CaptureCallbacks) this.onProgress), 600L);
        return Unit.INSTANCE;
    }
}
