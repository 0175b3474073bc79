package app.ui.tasks;

import com.norberel.app.ui.MainActivity;

import app.camera.ui.CameraBinding;

import app.core.x6;

/**
 * Mirrors each emitted Boolean into switchCompat179.
 */
public final class CheckedStateCoroutine extends B2.i_2 implements I2.p_2 {
    public boolean checked;
    public final MainActivity activity;

    public CheckedStateCoroutine(MainActivity mainActivity, z2.d_2 continuation) {
        super(2, continuation);
        this.activity = mainActivity;
    }

    @Override
    public final z2.d_2 create(Object obj, z2.d_2 continuation) {
        CheckedStateCoroutine checkedStateCoroutine = new CheckedStateCoroutine(this.activity, continuation);
        checkedStateCoroutine.checked = ((Boolean) obj).booleanValue();
        return checkedStateCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Boolean) obj).booleanValue();
        ((CheckedStateCoroutine) create((Boolean) obj, (z2.d_2) obj2)).invokeSuspend(u2.j_2.a);
        return u2.j_2.a;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        A2.a_2 suspended = A2.a_2.COROUTINE_SUSPENDED;
        x6.b(obj);
        boolean z = this.checked;
        MainActivity mainActivity = this.activity;
        CameraBinding cameraBinding = mainActivity.binding;
        if (cameraBinding != null) {
            // setChecked is called only when the value differs, so an unchanged emission makes no
            // UI update.
            if (cameraBinding.switchCompat179.isChecked() != z) {
                // The binding is read again here, and each null read throws.
                CameraBinding cameraBinding2 = mainActivity.binding;
                if (cameraBinding2 != null) {
                    cameraBinding2.switchCompat179.setChecked(z);
                } else {
                    J2.k_2.h("binding");
                    throw null;
                }
            }
            return u2.j_2.a;
        }
        J2.k_2.h("binding");
        throw null;
    }
}
