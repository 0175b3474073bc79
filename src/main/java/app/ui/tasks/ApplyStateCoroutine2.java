package app.ui.tasks;

import app.camera.model.AudioChannels;
import com.norberel.app.ui.MainActivity;

import app.core.x6;

/**
 * Applies each emitted AudioChannels value to the activity.
 */
public final class ApplyStateCoroutine2 extends B2.i_2 implements I2.p_2 {
    public final MainActivity activity;
    public Object state;

    public ApplyStateCoroutine2(MainActivity mainActivity, z2.d_2 completion) {
        super(2, completion);
        this.activity = mainActivity;
    }

    @Override
    public final z2.d_2 create(Object value, z2.d_2 completion) {
        ApplyStateCoroutine2 applyStateCoroutine2 = new ApplyStateCoroutine2(this.activity, completion);
        // The emitted value travels through this field because invokeSuspend receives only unit,
        // not the value.
        applyStateCoroutine2.state = value;
        return applyStateCoroutine2;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        AudioChannels audioChannels = (AudioChannels) value;
        ApplyStateCoroutine2 applyStateCoroutine2 = (ApplyStateCoroutine2) create(audioChannels, (z2.d_2) completion);
        u2.j_2 unit = u2.j_2.a;
        applyStateCoroutine2.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        A2.a_2 coroutineSingletons = A2.a_2.COROUTINE_SUSPENDED;
        x6.b(result);
        // This reads the value stored by create. A copy built any other way would pass null here.
        AudioChannels audioChannels = (AudioChannels) this.state;
        int flag = MainActivity.DEFAULT_FLAG;
        this.activity.updateAudioChannels(audioChannels);
        return u2.j_2.a;
    }
}
