package app.ui.tasks;

import app.camera.model.CameraProfile;
import com.norberel.app.ui.MainActivity;

import app.core.x6;

/**
 * Coroutine step that repaints the colour buttons. The emitted Boolean only triggers the run and
 * its value is not used.
 */
public final class SettingsSyncUpdate extends B2.i_2 implements I2.p_2 {
    public SettingsSyncUpdate(MainActivity mainActivity, z2.d_2 continuation) {
        super(2, continuation);
        this.activity = mainActivity;
    }


    public final MainActivity activity;

    @Override
    public final z2.d_2 create(Object obj, z2.d_2 continuation) {
        return new SettingsSyncUpdate(activity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Boolean flag = (Boolean) obj;
        flag.booleanValue();
        SettingsSyncUpdate settingsSyncUpdate = (SettingsSyncUpdate) create(flag, (z2.d_2) obj2);
        u2.j_2 unit = u2.j_2.a;
        settingsSyncUpdate.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        A2.a_2 coroutineSingletons = A2.a_2.COROUTINE_SUSPENDED;
        x6.b(obj);
        int i2 = MainActivity.DEFAULT_FLAG;
        MainActivity mainActivity = activity;
        // The profile is read from camera state when this runs, so the buttons show the profile
        // current at that moment rather than one captured at emission.
        mainActivity.updateColourButtons((CameraProfile) mainActivity.getCameraState().profile.d.getValue());
        return u2.j_2.a;
    }
}
