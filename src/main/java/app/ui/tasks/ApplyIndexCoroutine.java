package app.ui.tasks;

import com.norberel.app.ui.MainActivity;

/**
 * Collector step for each Number emission. The value is ignored, and only the exposure HUD is
 * refreshed.
 */
public final class ApplyIndexCoroutine extends B2.i_2 implements I2.p_2 {
    public final MainActivity activity;

    public ApplyIndexCoroutine(MainActivity mainActivity, z2.d_2 continuation) {
        super(2, continuation);
        this.activity = mainActivity;
    }

    @Override
    public final z2.d_2 create(Object obj, z2.d_2 continuation) {
        return new ApplyIndexCoroutine(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Any Number is narrowed to int and reboxed as an Integer. A null emission throws here.
        int intValue = ((Number) obj).intValue();
        ApplyIndexCoroutine invokeSuspend = (ApplyIndexCoroutine) create(Integer.valueOf(intValue), (z2.d_2) obj2);
        u2.j_2 unit = u2.j_2.a;
        invokeSuspend.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        A2.a_2 coroutineSingletons = A2.a_2.COROUTINE_SUSPENDED;
        e1.x6.b(obj);
        MainActivity.updateExposureHud(this.activity);
        return u2.j_2.a;
    }
}
