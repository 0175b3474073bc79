package app.ui.tasks;

import com.norberel.app.ui.MainActivity;

import app.core.x6;

/**
 * Each Boolean emission refreshes the camera state. The flag's value itself is never used.
 */
public final class RefreshCoroutine2 extends B2.i_2 implements I2.p_2 {
    public final MainActivity activity;

    public RefreshCoroutine2(MainActivity mainActivity, z2.d_2 completion) {
        super(2, completion);
        this.activity = mainActivity;
    }

    @Override
    public final z2.d_2 create(Object value, z2.d_2 completion) {
        return new RefreshCoroutine2(this.activity, completion);
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        Boolean bool = (Boolean) value;
        // This unboxing throws on a null emission before any refresh runs.
        bool.booleanValue();
        RefreshCoroutine2 refreshCoroutine2 = (RefreshCoroutine2) create(bool, (z2.d_2) completion);
        u2.j_2 unit = u2.j_2.a;
        // The body runs directly with no suspension point, so invoke always returns unit.
        refreshCoroutine2.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        A2.a_2 coroutineSingletons = A2.a_2.COROUTINE_SUSPENDED;
        x6.b(result);
        int flag = MainActivity.DEFAULT_FLAG;
        this.activity.refreshCameraState();
        return u2.j_2.a;
    }
}
