/*
 * A coroutine block that receives a CameraProfile and sets the visibility of a layout and a status
 * text captured at construction. Any profile other than TEST_MAP hides both (8 is View.GONE).
 * TEST_MAP shows the status text (0 is View.VISIBLE) only when the layout is not visible, and
 * otherwise changes nothing.
 */
package app.ui.tasks;

import android.widget.LinearLayout;
import android.widget.TextView;

import app.camera.model.CameraProfile;
import kotlin.ResultKt;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class VisibilityUpdateJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object L$0;
    public final LinearLayout $layout;
    public final TextView $statusText;

    public VisibilityUpdateJob(LinearLayout linearLayout, TextView textView, Continuation continuation) {
        super(2, continuation);
        this.$layout = linearLayout;
        this.$statusText = textView;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        VisibilityUpdateJob visibilityUpdateJob = new VisibilityUpdateJob(this.$layout, this.$statusText, continuation);
        // The profile waits in L$0 from create until invokeSuspend reads it.
        visibilityUpdateJob.L$0 = obj;
        return visibilityUpdateJob;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((VisibilityUpdateJob) create((CameraProfile) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        CameraProfile cameraProfile = (CameraProfile) this.L$0;
        // A null profile is not TEST_MAP, so it also hides both views.
        if (cameraProfile != CameraProfile.TEST_MAP) {
            this.$layout.setVisibility(8);
            this.$statusText.setVisibility(8);
        } else if (this.$layout.getVisibility() != 0) {
            this.$statusText.setVisibility(0);
        }
        return Unit.INSTANCE;
    }
}
