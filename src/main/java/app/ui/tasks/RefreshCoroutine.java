package app.ui.tasks;

import com.norberel.app.ui.MainActivity;

import app.camera.model.AutoManualMode;

/**
 * Collector step for each AutoManualMode emission. The value is ignored, and only the
 * white-balance preset label is refreshed.
 */
public final class RefreshCoroutine extends B2.i_2 implements I2.p_2 {
    public final MainActivity activity;

    public RefreshCoroutine(MainActivity mainActivity, z2.d_2 continuation) {
        super(2, continuation);
        this.activity = mainActivity;
    }

    @Override
    public final z2.d_2 create(Object obj, z2.d_2 continuation) {
        // obj is dropped because invokeSuspend never reads it.
        return new RefreshCoroutine(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        RefreshCoroutine invokeSuspend = (RefreshCoroutine) create((AutoManualMode) obj, (z2.d_2) obj2);
        u2.j_2 unit = u2.j_2.a;
        invokeSuspend.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        A2.a_2 coroutineSingletons = A2.a_2.COROUTINE_SUSPENDED;
        e1.x6.b(obj);
        this.activity.updateWbPresetLabel();
        return u2.j_2.a;
    }
}
