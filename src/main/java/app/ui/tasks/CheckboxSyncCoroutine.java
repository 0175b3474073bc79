package app.ui.tasks;

import com.norberel.app.ui.MainActivity;

import app.camera.ui.CameraBinding;

import app.core.x6;

/**
 * Mirrors the emitted boolean onto optionSwitch, so the switch follows state.
 */
public final class CheckboxSyncCoroutine extends B2.i_2 implements I2.p_2 {
    public boolean enabled;
    public final MainActivity activity;

    public CheckboxSyncCoroutine(MainActivity mainActivity, z2.d_2 continuation) {
        super(2, continuation);
        this.activity = mainActivity;
    }

    @Override
    public final z2.d_2 create(Object obj, z2.d_2 continuation) {
        CheckboxSyncCoroutine coroutine = new CheckboxSyncCoroutine(this.activity, continuation);
        coroutine.enabled = ((Boolean) obj).booleanValue();
        return coroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        boolean checked = ((Boolean) obj).booleanValue();
        CheckboxSyncCoroutine coroutine = (CheckboxSyncCoroutine) create(Boolean.valueOf(checked), (z2.d_2) obj2);
        u2.j_2 unit = u2.j_2.a;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        A2.a_2 coroutineSingletons = A2.a_2.COROUTINE_SUSPENDED;
        x6.b(obj);
        boolean z = this.enabled;
        MainActivity mainActivity = this.activity;
        // A missing binding throws at either read.
        CameraBinding cameraBinding = mainActivity.binding;
        if (cameraBinding == null) {
            J2.k_2.h("binding");
            throw null;
        }
        // The switch is written only when it differs, so a repeated value leaves it untouched.
        if (cameraBinding.optionSwitch.isChecked() != z) {
            CameraBinding cameraBinding2 = mainActivity.binding;
            if (cameraBinding2 == null) {
                J2.k_2.h("binding");
                throw null;
            }
            cameraBinding2.optionSwitch.setChecked(z);
        }
        return u2.j_2.a;
    }
}
