package app.ui.tasks;

import com.norberel.app.ui.MainActivity;

import app.camera.model.FocusMode2;

import app.core.x6;

/**
 * Redraws the focus HUD whenever a new level arrives. Each redraw pairs the level with the current
 * focus mode and focus distance.
 */
public final class ExposureUpdateCoroutine extends B2.i_2 implements I2.p_2 {
    public float level;
    public final MainActivity activity;

    public ExposureUpdateCoroutine(MainActivity mainActivity, z2.d_2 continuation) {
        super(2, continuation);
        this.activity = mainActivity;
    }

    @Override
    public final z2.d_2 create(Object obj, z2.d_2 continuation) {
        ExposureUpdateCoroutine exposureUpdateCoroutine = new ExposureUpdateCoroutine(this.activity, continuation);
        // Any Number is accepted and narrowed to float, so a Double loses precision here.
        exposureUpdateCoroutine.level = ((Number) obj).floatValue();
        return exposureUpdateCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        float floatValue = ((Number) obj).floatValue();
        ExposureUpdateCoroutine coroutine = (ExposureUpdateCoroutine) create(Float.valueOf(floatValue), (z2.d_2) obj2);
        u2.j_2 unit = u2.j_2.a;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        A2.a_2 coroutineSingletons = A2.a_2.COROUTINE_SUSPENDED;
        x6.b(obj);
        float f = this.level;
        int i = MainActivity.classInit;
        MainActivity mainActivity = this.activity;
        // The focus distance is passed as a boxed Float and may be null.
        MainActivity.updateFocusHud(mainActivity, (FocusMode2) mainActivity.getCameraState().focusMode.flow.getValue(), f, (Float) mainActivity.getCameraState().focusDistance.flow.getValue());
        return u2.j_2.a;
    }
}
