package app.ui.tasks;

import com.norberel.app.ui.MainActivity;

import app.core.x6;

/**
 * Refreshes the activity on every integer emission.
 */
public final class IntValueCollector extends B2.i_2 implements I2.p_2 {
    public final MainActivity activity;

    public IntValueCollector(MainActivity mainActivity, z2.d_2 continuation) {
        this.activity = mainActivity;
        super(2, continuation);
    }

    @Override
    public final z2.d_2 create(Object object, z2.d_2 continuation) {
        IntValueCollector intValueCollector = new IntValueCollector(this.activity, continuation);
        return intValueCollector;
    }

    @Override
    public final Object invoke(Object object, Object continuation) {
        // The value is unboxed and boxed again only for create. It is then dropped, because
        // refreshIntValue reads its own state.
        int intValue = ((Number) object).intValue();
        IntValueCollector intValueCollector = (IntValueCollector) this.create(Integer.valueOf(intValue), (z2.d_2) continuation);
        u2.j_2 unit = u2.j_2.a;
        intValueCollector.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        A2.a_2 coroutineSingletons = A2.a_2.COROUTINE_SUSPENDED;
        x6.b(object);
        MainActivity.refreshIntValue(this.activity);
        return u2.j_2.a;
    }
}
