/*
 * Coroutine body run for each emitted audio source. It passes the source to the activity and then
 * re-applies the activity's current audio channel setting, so the channel choice is set again
 * after every source change. The emitted value travels from invoke through create into the mode
 * field.
 */
package app.ui.tasks;

import com.norberel.app.ui.MainActivity;

import app.camera.model.AudioChannels;
import app.camera.model.AudioSource2;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Applies a new audio source and re-applies the current channel setting.
 */
public final class ModeStateUpdate extends SuspendLambda implements Function2<Object, Object, Object> {

    public final MainActivity activity;
    /**
     * Holds the emitted AudioSource2 for this run; it is typed Object and cast back in
     * invokeSuspend.
     */
    public Object mode;

    public ModeStateUpdate(MainActivity mainActivity, Continuation completion) {
        super(2, completion);
        this.activity = mainActivity;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        ModeStateUpdate modeChanged = new ModeStateUpdate(this.activity, completion);
        modeChanged.mode = value;
        return modeChanged;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        final AudioSource2 audioSource2 = (AudioSource2) value;
        return ((ModeStateUpdate) create(audioSource2, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        AudioSource2 audioSource2 = (AudioSource2) this.mode;
        int defaultFlag = MainActivity.DEFAULT_FLAG;
        this.activity.updateAudioSource(audioSource2);
        // Runs after updateAudioSource; the channels value is read fresh from camera state, not
        // captured when the value was emitted.
        this.activity.updateAudioChannels((AudioChannels) this.activity.getCameraState().audioChannels.getValue());
        return Unit.INSTANCE;
    }
}
