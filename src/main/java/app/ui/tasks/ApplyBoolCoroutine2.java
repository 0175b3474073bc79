package app.ui.tasks;

import com.norberel.app.ui.MainActivity;

/**
 * Collector step for each Boolean emission. The value is not used; controls are refreshed.
 */
public final class ApplyBoolCoroutine2 extends B2.i_2 implements I2.p_2 {
    public final MainActivity activity;

    public ApplyBoolCoroutine2(MainActivity mainActivity, z2.d_2 continuation) {
        super(2, continuation);
        this.activity = mainActivity;
    }

    @Override
    public final z2.d_2 create(Object obj, z2.d_2 continuation) {
        return new ApplyBoolCoroutine2(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Boolean) obj).booleanValue();
        ApplyBoolCoroutine2 invokeSuspend = (ApplyBoolCoroutine2) create((Boolean) obj, (z2.d_2) obj2);
        u2.j_2 unit = u2.j_2.a;
        invokeSuspend.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        A2.a_2 coroutineSingletons = A2.a_2.COROUTINE_SUSPENDED;
        e1.x6.b(obj);
        this.activity.refreshControls();
        return u2.j_2.a;
    }
}
