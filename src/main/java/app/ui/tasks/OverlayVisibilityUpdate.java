package app.ui.tasks;

import com.norberel.app.ui.MainActivity;

import app.core.x6;

/**
 * Coroutine step that recomputes whether the activity's controls are enabled. It does not read the
 * value it receives; an emission only triggers the recheck.
 */
public final class OverlayVisibilityUpdate extends B2.i_2 implements I2.p_2 {
    public OverlayVisibilityUpdate(MainActivity mainActivity, z2.d_2 continuation) {
        super(2, continuation);
        this.activity = mainActivity;
    }


    public final MainActivity activity;

    @Override
    public final z2.d_2 create(Object obj, z2.d_2 continuation) {
        return new OverlayVisibilityUpdate(activity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        OverlayVisibilityUpdate overlayVisibilityUpdate = (OverlayVisibilityUpdate) create((u2.j_2) obj, (z2.d_2) obj2);
        u2.j_2 unit = u2.j_2.a;
        overlayVisibilityUpdate.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        A2.a_2 coroutineSingletons = A2.a_2.COROUTINE_SUSPENDED;
        x6.b(obj);
        int i2 = MainActivity.DEFAULT_FLAG;
        MainActivity mainActivity = activity;
        // Controls stay enabled only while the camera reports ready and is not busy. Either
        // condition failing disables them.
        MainActivity.setControlsEnabled(mainActivity, ((Boolean) mainActivity.getCameraState().controller.cameraReady.d.getValue()).booleanValue() && !((Boolean) mainActivity.getCameraState().busy.getValue()).booleanValue());
        return u2.j_2.a;
    }
}
