package app.ui.tasks;

import com.norberel.app.ui.MainActivity;

import app.core.x6;

/**
 * Each emitted Long refilters the shutter speed choices. The number itself is converted but
 * otherwise ignored.
 */
public final class TickCoroutine extends B2.i_2 implements I2.p_2 {
    public final MainActivity activity;

    public TickCoroutine(MainActivity mainActivity, z2.d_2 completion) {
        super(2, completion);
        this.activity = mainActivity;
    }

    @Override
    public final z2.d_2 create(Object value, z2.d_2 completion) {
        return new TickCoroutine(this.activity, completion);
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        long longValue = ((Number) value).longValue();
        z2.d_2 continuation = (z2.d_2) completion;
        TickCoroutine tickCoroutine = (TickCoroutine) create(Long.valueOf(longValue), continuation);
        u2.j_2 unit = u2.j_2.a;
        tickCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        A2.a_2 coroutineSingletons = A2.a_2.COROUTINE_SUSPENDED;
        x6.b(result);
        // This runs synchronously inside invoke, so every tick finishes the filtering before
        // returning.
        MainActivity.filterShutterSpeeds(this.activity);
        return u2.j_2.a;
    }
}
