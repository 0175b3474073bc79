package app.ui.tasks;

import com.norberel.app.ui.MainActivity;

import app.core.x6;

/**
 * Calls refreshState on every emission.
 */
public final class ActivityRefreshCollector extends B2.i_2 implements I2.p_2 {
    public final MainActivity activity;

    public ActivityRefreshCollector(MainActivity mainActivity, z2.d_2 continuation) {
        this.activity = mainActivity;
        super(2, continuation);
    }

    @Override
    public final z2.d_2 create(Object object, z2.d_2 continuation) {
        ActivityRefreshCollector activityRefreshCollector = new ActivityRefreshCollector(this.activity, continuation);
        return activityRefreshCollector;
    }

    @Override
    public final Object invoke(Object object, Object continuation) {
        // The emitted Boolean is only cast, never stored. Its value has no effect; each emission
        // alone triggers the refresh.
        ActivityRefreshCollector activityRefreshCollector = (ActivityRefreshCollector) this.create((Boolean) object, (z2.d_2) continuation);
        u2.j_2 unit = u2.j_2.a;
        activityRefreshCollector.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        A2.a_2 coroutineSingletons = A2.a_2.COROUTINE_SUSPENDED;
        x6.b(object);
        int flag = MainActivity.DEFAULT_FLAG;
        this.activity.refreshState();
        return u2.j_2.a;
    }
}
