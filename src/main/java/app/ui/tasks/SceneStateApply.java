/*
 * Coroutine body run for each emitted VideoCodec: the value travels from invoke through create
 * into the state field and is handed to the activity's applyVideoCodec.
 */
package app.ui.tasks;

import com.norberel.app.ui.MainActivity;

import app.camera.model.VideoCodec;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Applies each emitted video codec to the activity.
 */
public final class SceneStateApply extends SuspendLambda implements Function2<Object, Object, Object> {

    public final MainActivity activity;
    /**
     * Holds the emitted codec for this run; it is typed Object and cast back in invokeSuspend.
     */
    public Object state;

    public SceneStateApply(MainActivity mainActivity, Continuation completion) {
        super(2, completion);
        this.activity = mainActivity;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        SceneStateApply sceneStateApply = new SceneStateApply(this.activity, completion);
        sceneStateApply.state = value;
        return sceneStateApply;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        // A value that is not a VideoCodec fails here with ClassCastException, before any instance
        // is created.
        final VideoCodec videoCodec = (VideoCodec) value;
        return ((SceneStateApply) create(videoCodec, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        VideoCodec videoCodec = (VideoCodec) this.state;
        int defaultFlag = MainActivity.DEFAULT_FLAG;
        // The codec is applied as received, with no comparison to the previous one.
        this.activity.applyVideoCodec(videoCodec);
        return Unit.INSTANCE;
    }
}
