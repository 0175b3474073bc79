package app.ui.tasks;

import com.norberel.app.ui.MainActivity;

import app.core.x6;

/**
 * Runs refreshLayout each time a Boolean is emitted; the value itself is ignored.
 */
public final class MainActivityRefreshCoroutine extends B2.i_2 implements I2.p_2 {
    public final MainActivity activity;

    public MainActivityRefreshCoroutine(MainActivity mainActivity2, z2.d_2 continuation) {
        super(2, continuation);
        this.activity = mainActivity2;
    }

    @Override
    public final z2.d_2 create(Object obj, z2.d_2 continuation) {
        return new MainActivityRefreshCoroutine(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Boolean) obj).booleanValue();
        ((MainActivityRefreshCoroutine) create((Boolean) obj, (z2.d_2) obj2)).invokeSuspend(u2.j_2.a);
        return u2.j_2.a;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        A2.a_2 suspended = A2.a_2.COROUTINE_SUSPENDED;
        x6.b(obj);
        int i = MainActivity.stability;
        this.activity.refreshLayout();
        return u2.j_2.a;
    }
}
