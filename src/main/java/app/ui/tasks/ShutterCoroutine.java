package app.ui.tasks;

import app.camera.model.AutoManualMode;
import com.norberel.app.ui.MainActivity;

import app.core.x6;

/**
 * Each AutoManualMode emission refilters the ISO choices. The mode value itself is never read.
 */
public final class ShutterCoroutine extends B2.i_2 implements I2.p_2 {
    public final MainActivity activity;

    public ShutterCoroutine(MainActivity mainActivity, z2.d_2 completion) {
        super(2, completion);
        this.activity = mainActivity;
    }

    @Override
    public final z2.d_2 create(Object value, z2.d_2 completion) {
        return new ShutterCoroutine(this.activity, completion);
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        AutoManualMode autoManualMode = (AutoManualMode) value;
        ShutterCoroutine shutterCoroutine = (ShutterCoroutine) create(autoManualMode, (z2.d_2) completion);
        u2.j_2 unit = u2.j_2.a;
        shutterCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        A2.a_2 coroutineSingletons = A2.a_2.COROUTINE_SUSPENDED;
        x6.b(result);
        // This runs synchronously inside invoke, with no suspension.
        MainActivity.filterIsoValues(this.activity);
        return u2.j_2.a;
    }
}
