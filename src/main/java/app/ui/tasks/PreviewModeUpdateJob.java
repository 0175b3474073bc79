/*
 * A coroutine block that receives a boolean and chooses which preview surface is visible: true
 * shows previewView and hides glPreviewView, and false does the reverse. The bit-depth buttons are
 * refreshed first from the current state. On true it also posts ActivityActionRunnable code 6 to
 * previewView to refit the preview, and it narrows a BOTH bit depth to BIT_8.
 */
package app.ui.tasks;

import com.norberel.app.ui.MainActivity;

import app.camera.model.BitDepth;
import app.camera.ui.CameraBinding;
import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class PreviewModeUpdateJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public boolean Z$0;
    public final MainActivity this$0;

    public PreviewModeUpdateJob(MainActivity mainActivity, Continuation continuation) {
        super(2, continuation);
        this.this$0 = mainActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        PreviewModeUpdateJob previewModeUpdateJob = new PreviewModeUpdateJob(this.this$0, continuation);
        previewModeUpdateJob.Z$0 = ((Boolean) obj).booleanValue();
        return previewModeUpdateJob;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((PreviewModeUpdateJob) create(Boolean.valueOf(((Boolean) obj).booleanValue()), (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        boolean z = this.Z$0;
        int i = MainActivity.DEFAULT_FLAG;
        // The buttons are styled from the bit depth as read now, before the possible change from
        // BOTH to BIT_8 below.
        this.this$0.updateBitDepthButtons((BitDepth) this.this$0.getCameraState().bitDepthState.getValue());
        if (z) {
            CameraBinding cameraBinding = this.this$0.binding;
            if (cameraBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // 4 is View.INVISIBLE and 0 is View.VISIBLE; INVISIBLE hides a surface but keeps its
            // layout space.
            cameraBinding.glPreviewView.setVisibility(4);
            CameraBinding cameraBinding2 = this.this$0.binding;
            if (cameraBinding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            cameraBinding2.previewView.setVisibility(0);
            CameraBinding cameraBinding3 = this.this$0.binding;
            if (cameraBinding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // Posting queues the refit on previewView's message queue, so it runs after this block
            // returns, not inline.
            cameraBinding3.previewView.post(new ActivityActionRunnable(this.this$0, 6));
        } else {
            CameraBinding cameraBinding4 = this.this$0.binding;
            if (cameraBinding4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            cameraBinding4.glPreviewView.setVisibility(0);
            CameraBinding cameraBinding5 = this.this$0.binding;
            if (cameraBinding5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            cameraBinding5.previewView.setVisibility(4);
        }
        // Example: true with BOTH selected sets BIT_8 through setBitDepth with false as its second
        // argument; with false, or with any other bit depth, the value is left as it is.
        if (z && this.this$0.getCameraState().bitDepthState.getValue() == BitDepth.BOTH) {
            this.this$0.getCameraState().setBitDepth(BitDepth.BIT_8, false);
        }
        return Unit.INSTANCE;
    }
}
