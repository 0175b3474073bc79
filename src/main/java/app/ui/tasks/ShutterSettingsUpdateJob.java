/*
 * A coroutine block that receives an int and passes it, with the current exposure mode and ISO
 * from the camera state, to MainActivity.updateIsoLabel. The int is held in I$0 from creation
 * until invokeSuspend runs, and the body never suspends.
 */
package app.ui.tasks;

import com.norberel.app.ui.MainActivity;

import app.camera.model.ExposureMode;
import kotlin.ResultKt;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class ShutterSettingsUpdateJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public int I$0;
    public final MainActivity this$0;

    public ShutterSettingsUpdateJob(MainActivity mainActivity, Continuation continuation) {
        super(2, continuation);
        this.this$0 = mainActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ShutterSettingsUpdateJob shutterSettingsUpdateJob = new ShutterSettingsUpdateJob(this.this$0, continuation);
        // Any Number is accepted and truncated by intValue; for example 3.7 becomes 3.
        shutterSettingsUpdateJob.I$0 = ((Number) obj).intValue();
        return shutterSettingsUpdateJob;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // invoke builds the instance itself and sets I$0 instead of calling create, with the same
        // effect as create followed by invokeSuspend.
        int iIntValue = ((Number) obj).intValue();
        ShutterSettingsUpdateJob shutterSettingsUpdateJob = new ShutterSettingsUpdateJob(this.this$0, (Continuation) obj2);
        shutterSettingsUpdateJob.I$0 = iIntValue;
        return shutterSettingsUpdateJob.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        int i = this.I$0;
        int i2 = MainActivity.DEFAULT_FLAG;
        // ISO is passed on as a boxed Integer, so a null state value reaches updateIsoLabel
        // without being unboxed here.
        MainActivity.updateIsoLabel(this.this$0, (ExposureMode) this.this$0.getCameraState().exposureModeState.getValue(), i, (Integer) this.this$0.getCameraState().isoState.getValue());
        return Unit.INSTANCE;
    }
}
