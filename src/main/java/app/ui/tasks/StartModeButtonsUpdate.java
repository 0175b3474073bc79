/*
 * Coroutine body run for each emitted capture mode. It sets the toggle state of the three
 * start-mode buttons, last used, video and photo, so that only the button matching the mode is on.
 * The value travels from invoke through create into the mode field.
 */
package app.ui.tasks;

import android.widget.Button;

import com.norberel.app.ui.MainActivity;

import app.camera.model.CaptureMode;
import app.camera.ui.CameraBinding;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * Highlights the start-mode button that matches the selected capture mode.
 */
public final class StartModeButtonsUpdate extends SuspendLambda implements Function2<Object, Object, Object> {

    public final MainActivity activity;
    /**
     * Holds the emitted CaptureMode for this run.
     */
    public Object mode;

    public StartModeButtonsUpdate(MainActivity mainActivity, Continuation completion) {
        super(2, completion);
        this.activity = mainActivity;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        StartModeButtonsUpdate startModeButtonsUpdate = new StartModeButtonsUpdate(this.activity, completion);
        startModeButtonsUpdate.mode = value;
        return startModeButtonsUpdate;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        final CaptureMode captureMode = (CaptureMode) value;
        return ((StartModeButtonsUpdate) create(captureMode, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // A mode other than LAST_USED, VIDEO or PHOTO, or null, turns all three buttons off.
        CaptureMode captureMode = (CaptureMode) this.mode;
        CameraBinding binding = this.activity.binding;
        if (binding != null) {
            Button lastUsedButton = binding.btnStartModeLastUsed;
            // Throws if the button field is null, before updateToggleButton sees it.
            Intrinsics.checkNotNullExpressionValue(lastUsedButton, "btnStartModeLastUsed");
            // Each call passes true as the third argument; for example, VIDEO gives false, true,
            // false across last used, video and photo.
            this.activity.updateToggleButton(lastUsedButton, captureMode == CaptureMode.LAST_USED, true);
            // binding is re-read before each button, and a null one throws
            // UninitializedPropertyAccessException; buttons already updated keep their new state.
            CameraBinding binding2 = this.activity.binding;
            if (binding2 != null) {
                Button videoButton = binding2.btnStartModeVideo;
                Intrinsics.checkNotNullExpressionValue(videoButton, "btnStartModeVideo");
                this.activity.updateToggleButton(videoButton, captureMode == CaptureMode.VIDEO, true);
                CameraBinding binding3 = this.activity.binding;
                if (binding3 != null) {
                    Button photoButton = binding3.btnStartModePhoto;
                    Intrinsics.checkNotNullExpressionValue(photoButton, "btnStartModePhoto");
                    this.activity.updateToggleButton(photoButton, captureMode == CaptureMode.PHOTO, true);
                    return Unit.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }
}
