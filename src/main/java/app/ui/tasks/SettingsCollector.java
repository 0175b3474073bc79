package app.ui.tasks;

import com.norberel.app.ui.MainActivity;

import app.camera.model.DetailLevel;

import app.core.x6;

/**
 * Applies each emitted DetailLevel to the activity.
 */
public final class SettingsCollector extends B2.i_2 implements I2.p_2 {
    public Object settings;
    public final MainActivity activity;

    public SettingsCollector(MainActivity mainActivity, z2.d_2 continuation) {
        this.activity = mainActivity;
        super(2, continuation);
    }

    @Override
    public final z2.d_2 create(Object object, z2.d_2 continuation) {
        SettingsCollector settingsCollector = new SettingsCollector(this.activity, continuation);
        settingsCollector.settings = object;
        return settingsCollector;
    }

    @Override
    public final Object invoke(Object object, Object continuation) {
        SettingsCollector settingsCollector = (SettingsCollector) this.create((DetailLevel) object, (z2.d_2) continuation);
        u2.j_2 unit = u2.j_2.a;
        settingsCollector.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        A2.a_2 coroutineSingletons = A2.a_2.COROUTINE_SUSPENDED;
        x6.b(object);
        // The order matters: the level is applied first, then the detail UI is updated, then
        // overlays are redrawn, so both later steps read the new level.
        DetailLevel settings = (DetailLevel) this.settings;
        int flag = MainActivity.DEFAULT_FLAG;
        this.activity.applyDetailLevel(settings);
        this.activity.updateDetailUi();
        MainActivity.updateOverlays(this.activity);
        return u2.j_2.a;
    }
}
