/*
 * Refreshes the HUD each time it is invoked with a Long. The Long itself is dropped; the body
 * reads the current exposure mode, shutter speed and live shutter from the camera state. The HUD
 * therefore shows the state as it is when the body runs, not the value that triggered it.
 */
package app.ui.tasks;

import app.camera.model.ExposureMode;
import com.norberel.app.ui.MainActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class RecordingStatsContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainActivity activity;

    public RecordingStatsContinuation(MainActivity mainActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = mainActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new RecordingStatsContinuation(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The cast to Long only type-checks the argument; create does not keep it.
        return ((RecordingStatsContinuation) create((Long) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        int i = MainActivity.DEFAULT_FLAG;
        MainActivity mainActivity = this.activity;
        ExposureMode exposureMode = (ExposureMode) mainActivity.getCameraState().exposureModeState.getValue();
        // Unboxed, so a null shutter speed would throw here.
        long longValue = ((Number) mainActivity.getCameraState().shutterSpeed.getValue()).longValue();
        // Kept boxed, so a null live shutter reaches updateHud as null.
        Long l2 = (Long) mainActivity.getCameraState().liveShutter.getValue();
        MainActivity.updateHud(mainActivity, exposureMode, longValue, l2);
        return Unit.INSTANCE;
    }
}
