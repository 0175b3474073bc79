package app.ui.tasks;

import com.norberel.app.ui.MainActivity;

import app.camera.model.ExposureMode;

import app.core.x6;

/**
 * On each ExposureMode emission, updates the ISO label and the HUD.
 */
public final class SettingsSyncCoroutine2 extends B2.i_2 implements I2.p_2 {
    public java.lang.Object value;
    public final MainActivity activity;

    public SettingsSyncCoroutine2(MainActivity mainActivity, z2.d_2 continuation) {
        super(2, continuation);
        this.activity = mainActivity;
    }

    @Override
    public final z2.d_2 create(Object obj, z2.d_2 continuation) {
        SettingsSyncCoroutine2 settingsSyncCoroutine2 = new SettingsSyncCoroutine2(this.activity, continuation);
        settingsSyncCoroutine2.value = obj;
        return settingsSyncCoroutine2;
    }

    @Override
    public final java.lang.Object invoke(java.lang.Object obj, java.lang.Object obj2) {
        SettingsSyncCoroutine2 s = (SettingsSyncCoroutine2) create((ExposureMode) obj, (z2.d_2) obj2);
        u2.j_2 unit = u2.j_2.a;
        s.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final java.lang.Object invokeSuspend(java.lang.Object obj) {
        A2.a_2 coroutineSingletons = A2.a_2.COROUTINE_SUSPENDED;
        x6.b(obj);
        ExposureMode exposureMode = (ExposureMode) this.value;
        int i = MainActivity.classInit;
        MainActivity mainActivity = this.activity;
        // Uses the emitted mode rather than re-reading it from state. The ISO setting may be null.
        MainActivity.updateIsoLabel(mainActivity, exposureMode, ((java.lang.Number) mainActivity.getCameraState().isoValue.flow.getValue()).intValue(), (java.lang.Integer) mainActivity.getCameraState().isoSetting.flow.getValue());
        // Makes the same HUD call as StateRefreshCoroutine, so the HUD is refreshed after both
        // flicker and exposure changes. The recording limit may be null.
        MainActivity.updateHud(mainActivity, exposureMode, ((java.lang.Number) mainActivity.getCameraState().hudElapsed.flow.getValue()).longValue(), (java.lang.Long) mainActivity.getCameraState().recordingLimit.flow.getValue());
        return u2.j_2.a;
    }
}
