/*
 * Delivers each incoming AudioChannels value to the activity's updateAudioChannels as a one-step
 * suspend lambda that never suspends. invoke builds a fresh instance through create, which stores
 * the value in state, then runs invokeSuspend at once with Unit.
 */
package app.ui.tasks;

import app.camera.model.AudioChannels;
import com.norberel.app.ui.MainActivity;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;

public final class ApplyStateCoroutine2 extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainActivity activity;
    /**
     * Holds the value passed to create; invokeSuspend casts it back to AudioChannels.
     */
    public Object state;

    public ApplyStateCoroutine2(MainActivity mainActivity, Continuation completion) {
        super(2, completion);
        this.activity = mainActivity;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        ApplyStateCoroutine2 applyStateCoroutine2 = new ApplyStateCoroutine2(this.activity, completion);
        applyStateCoroutine2.state = value;
        return applyStateCoroutine2;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        // A value of any other type fails here with a ClassCastException before any state changes.
        AudioChannels audioChannels = (AudioChannels) value;
        ApplyStateCoroutine2 applyStateCoroutine2 = (ApplyStateCoroutine2) create(audioChannels, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        applyStateCoroutine2.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resumed result carries a failure, so the activity is not updated in that
        // case.
        ResultKt.throwOnFailure(result);
        AudioChannels audioChannels = (AudioChannels) this.state;
        int flag = MainActivity.DEFAULT_FLAG;
        this.activity.updateAudioChannels(audioChannels);
        return Unit.INSTANCE;
    }
}
