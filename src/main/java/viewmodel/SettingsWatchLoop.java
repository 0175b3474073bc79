/*
 * A coroutine body that combines the settingsChanged and isRecording flows into one flag, true
 * only while a change is pending and no recording runs, and collects it. On each true value it
 * clears the changed state, then rebinds the controller's camera to its preview view and lifecycle
 * owner. create and invoke start a new copy on the given continuation.
 */
package viewmodel;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import app.camera.CameraController;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.FlowKt;

/**
 * Rebinds the camera once for each batch of changed session settings. While a recording runs the
 * change stays pending, and the rebind happens when the recording ends.
 */
public final class SettingsWatchLoop extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CameraViewModel viewModel;
    public int label;

    public SettingsWatchLoop(CameraViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new SettingsWatchLoop(viewModel, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((SettingsWatchLoop) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // label is non-zero only when this body resumes after collect suspended; by then
        // collection is over and nothing is left to do.
        if (label != 0) {
            ResultKt.throwOnFailure(result);
            return Unit.INSTANCE;
        }
        ResultKt.throwOnFailure(result);
        label = 1;
        Object collected = FlowKt.combine(viewModel.settingsChanged, viewModel.isRecording,
                (changed, recording, cont) -> (Boolean) changed && !(Boolean) recording)
                .collect((pending, cont) -> {
                    if ((Boolean) pending) {
                        viewModel.settingsChangedState.setValue(Boolean.FALSE);
                        CameraController cam = viewModel.controller;
                        LifecycleOwner owner = cam.lifecycleOwner;
                        View view = cam.previewView;
                        // Without a lifecycle owner or preview view, no bind happens, and because
                        // the change was already cleared above, it is not retried.
                        if (owner != null && view != null) {
                            cam.bindCamera(view, owner);
                        }
                    }
                    return Unit.INSTANCE;
                }, this);
        // While collection is still running, collect returns the suspended marker, which is passed
        // up so the caller suspends.
        return collected == suspended ? suspended : Unit.INSTANCE;
    }
}
