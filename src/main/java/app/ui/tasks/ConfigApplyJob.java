/*
 * A coroutine block that receives an AspectRatio and passes it to the activity's
 * updateAspectButtons, so the aspect buttons are restyled for each value it is invoked with.
 * create stores the value in L$0 on a new instance. invoke casts its first argument, builds that
 * instance and calls invokeSuspend directly. The body never suspends and returns Unit.
 */
package app.ui.tasks;

import com.norberel.app.ui.MainActivity;

import app.camera.model.AspectRatio;
import kotlin.ResultKt;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class ConfigApplyJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object L$0;
    public final MainActivity this$0;

    public ConfigApplyJob(MainActivity mainActivity, Continuation continuation) {
        super(2, continuation);
        this.this$0 = mainActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ConfigApplyJob configApplyJob = new ConfigApplyJob(this.this$0, continuation);
        configApplyJob.L$0 = obj;
        return configApplyJob;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // An argument that is not an AspectRatio fails the cast here with ClassCastException,
        // before any UI change.
        return ((ConfigApplyJob) create((AspectRatio) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // L$0 carries the value from create to this point; a null is passed on to
        // updateAspectButtons unchanged.
        AspectRatio aspectRatio = (AspectRatio) this.L$0;
        int i = MainActivity.DEFAULT_FLAG;
        this.this$0.updateAspectButtons(aspectRatio);
        return Unit.INSTANCE;
    }
}
