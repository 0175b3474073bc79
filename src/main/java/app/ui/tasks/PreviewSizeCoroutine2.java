package app.ui.tasks;

import android.util.Size;

import com.norberel.app.ui.MainActivity;

import app.core.x6;

/**
 * Any new preview Size triggers updateFormatLabels. The size itself is dropped in create and never
 * passed on.
 */
public final class PreviewSizeCoroutine2 extends B2.i_2 implements I2.p_2 {
    public final MainActivity activity;

    public PreviewSizeCoroutine2(MainActivity mainActivity, z2.d_2 continuation) {
        super(2, continuation);
        this.activity = mainActivity;
    }

    @Override
    public final z2.d_2 create(Object obj, z2.d_2 continuation) {
        return new PreviewSizeCoroutine2(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        PreviewSizeCoroutine2 coroutine = (PreviewSizeCoroutine2) create((Size) obj, (z2.d_2) obj2);
        u2.j_2 unit = u2.j_2.a;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        A2.a_2 coroutineSingletons = A2.a_2.COROUTINE_SUSPENDED;
        x6.b(obj);
        MainActivity.updateFormatLabels(this.activity);
        return u2.j_2.a;
    }
}
