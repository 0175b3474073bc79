package app.ui.tasks;

import com.norberel.app.ui.MainActivity;

import app.camera.model.FocusMode2;

import app.core.x6;

/**
 * On each focus mode emission, redraws the focus HUD using the distance and zoom as they are at
 * that moment.
 */
public final class MainActivityStateCoroutine extends B2.i_2 implements I2.p_2 {
    public Object state;
    public final MainActivity activity;

    public MainActivityStateCoroutine(MainActivity mainActivity, z2.d_2 continuation) {
        super(2, continuation);
        this.activity = mainActivity;
    }

    @Override
    public final z2.d_2 create(Object obj, z2.d_2 continuation) {
        MainActivityStateCoroutine mainActivityStateCoroutine = new MainActivityStateCoroutine(this.activity, continuation);
        mainActivityStateCoroutine.state = obj;
        return mainActivityStateCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((MainActivityStateCoroutine) create((FocusMode2) obj, (z2.d_2) obj2)).invokeSuspend(u2.j_2.a);
        return u2.j_2.a;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        A2.a_2 suspended = A2.a_2.COROUTINE_SUSPENDED;
        x6.b(obj);
        FocusMode2 focusMode2 = (FocusMode2) this.state;
        int i = MainActivity.stability;
        MainActivity mainActivity = this.activity;
        // The distance is unboxed, so a null value would throw. The zoom is passed on boxed.
        float floatValue = ((Number) mainActivity.getCameraState().focusDistance.d.getValue()).floatValue();
        Float value2 = (Float) mainActivity.getCameraState().zoomRatio.d.getValue();
        MainActivity.updateFocusHud(mainActivity, focusMode2, floatValue, value2);
        return u2.j_2.a;
    }
}
