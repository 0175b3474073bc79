package app.ui.tasks;

import com.norberel.app.ui.MainActivity;

import app.camera.model.AspectRatio;
import app.core.x6;

import B2.SuspendLambda;
import I2.Function2;
import A2.CoroutineSingletons;
import u2.Unit;
import z2.Continuation;

/**
 * The only effect is calling updateAspectButtons with each emitted AspectRatio.
 */
public final class ConfigApplyJob extends SuspendLambda implements Function2 {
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
        // A value that is not an AspectRatio fails the cast here, before a job is built.
        return ((ConfigApplyJob) create((AspectRatio) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        x6.b(obj);
        AspectRatio aspectRatio = (AspectRatio) this.L$0;
        int i = MainActivity.DEFAULT_FLAG;
        this.this$0.updateAspectButtons(aspectRatio);
        return Unit.INSTANCE;
    }
}
