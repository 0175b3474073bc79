package app.ui.tasks;

import com.norberel.app.ui.MainActivity;

import app.camera.model.ExposureMode;

/**
 * Collector step for each Integer emission. The value is ignored, and the ISO label is rebuilt
 * from current state.
 */
public final class ApplyExposureCoroutine extends B2.i_2 implements I2.p_2 {
    public final MainActivity activity;

    public ApplyExposureCoroutine(MainActivity mainActivity, z2.d_2 continuation) {
        super(2, continuation);
        this.activity = mainActivity;
    }

    @Override
    public final z2.d_2 create(Object obj, z2.d_2 continuation) {
        return new ApplyExposureCoroutine(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ApplyExposureCoroutine invokeSuspend = (ApplyExposureCoroutine) create((Integer) obj, (z2.d_2) obj2);
        u2.j_2 unit = u2.j_2.a;
        invokeSuspend.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        A2.a_2 coroutineSingletons = A2.a_2.COROUTINE_SUSPENDED;
        e1.x6.b(obj);
        MainActivity mainActivity = this.activity;
        // manualIso is unboxed and must be non-null. liveIso is passed on as a nullable Integer.
        MainActivity.updateIsoLabel(mainActivity, (ExposureMode) mainActivity.getCameraState().exposureMode.d.getValue(), ((Number) this.activity.getCameraState().manualIso.d.getValue()).intValue(), (Integer) this.activity.getCameraState().liveIso.d.getValue());
        return u2.j_2.a;
    }
}
