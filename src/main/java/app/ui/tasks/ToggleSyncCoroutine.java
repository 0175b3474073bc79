package app.ui.tasks;

import com.norberel.app.ui.MainActivity;

import app.camera.ui.CameraBinding;

public final class ToggleSyncCoroutine extends B2.i_2 implements I2.p_2 {
    public boolean visible;
    public final MainActivity activity;

    public ToggleSyncCoroutine(MainActivity activity, z2.d_2 completion) {
        super(2, completion);
        this.activity = activity;
    }

    @Override
    public final z2.d_2 create(Object value, z2.d_2 completion) {
        ToggleSyncCoroutine coroutine = new ToggleSyncCoroutine(this.activity, completion);
        coroutine.visible = (Boolean) value;
        return coroutine;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        ToggleSyncCoroutine coroutine = (ToggleSyncCoroutine) create((Boolean) value, (z2.d_2) completion);
        u2.j_2 unit = u2.j_2.a;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    /**
     * The switch shows the opposite of the emitted flag. It is only written when its state differs
     * from the target.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        boolean checked = !this.visible;
        CameraBinding binding = this.activity.binding;
        if (binding.toggleSwitch.isChecked() != checked) {
            CameraBinding b = this.activity.binding;

            b.toggleSwitch.setChecked(checked);
        }

        return u2.j_2.a;
    }
}
