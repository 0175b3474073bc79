/*
 * A coroutine block that ignores its Unit input and refreshes the activity's stabilisation buttons
 * each time it runs, without suspending.
 */
package app.ui.tasks;

import com.norberel.app.ui.MainActivity;

import app.camera.model.CameraMode;
import kotlin.ResultKt;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class StateRefreshJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainActivity this$0;

    public StateRefreshJob(MainActivity mainActivity, Continuation continuation) {
        super(2, continuation);
        this.this$0 = mainActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new StateRefreshJob(this.this$0, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be Unit or null; any other type fails the cast before the
        // refresh.
        return ((StateRefreshJob) create((Unit) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        int i = MainActivity.DEFAULT_FLAG;
        CameraMode cameraMode = (CameraMode) this.this$0.getCameraState().cameraModeState.getValue();
        // The buttons are refreshed every time this runs; nothing here compares against the
        // previous mode.
        this.this$0.updateStabilizationButtons();
        return Unit.INSTANCE;
    }
}
