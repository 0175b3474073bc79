package app.ui.tasks;

import com.norberel.app.ui.MainActivity;

import app.core.x6;

/**
 * Coroutine step that re-renders the format labels. The emitted string only triggers the refresh;
 * its content is never read.
 */
public final class ScreenRefresh extends B2.i_2 implements I2.p_2 {
    public ScreenRefresh(MainActivity mainActivity, z2.d_2 continuation) {
        super(2, continuation);
        this.activity = mainActivity;
    }

    public final MainActivity activity;

    @Override
    public final z2.d_2 create(Object obj, z2.d_2 continuation) {
        return new ScreenRefresh(activity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ScreenRefresh screenRefresh = (ScreenRefresh) create((String) obj, (z2.d_2) obj2);
        u2.j_2 unit = u2.j_2.a;
        screenRefresh.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        A2.a_2 coroutineSingletons = A2.a_2.COROUTINE_SUSPENDED;
        x6.b(obj);
        // Labels are rebuilt from activity state, not from the emission.
        MainActivity.updateFormatLabels(activity);
        return u2.j_2.a;
    }

}
