package app.ui.tasks;

import android.widget.Button;

import com.norberel.app.ui.MainActivity;

import app.camera.model.FlashMode;
import app.camera.ui.CameraBinding;

import app.core.x6;

/**
 * Syncs the flash buttons with the emitted FlashMode. Each binding read is checked, and a missing
 * binding throws.
 */
public final class FlashButtonsCoroutine extends B2.i_2 implements I2.p_2 {
    public java.lang.Object value;
    public final MainActivity activity;

    public FlashButtonsCoroutine(MainActivity mainActivity, z2.d_2 continuation) {
        super(2, continuation);
        this.activity = mainActivity;
    }

    @Override
    public final z2.d_2 create(Object obj, z2.d_2 continuation) {
        FlashButtonsCoroutine coroutine = new FlashButtonsCoroutine(this.activity, continuation);
        coroutine.value = obj;
        return coroutine;
    }

    @Override
    public final java.lang.Object invoke(java.lang.Object obj, java.lang.Object obj2) {
        FlashButtonsCoroutine coroutine = (FlashButtonsCoroutine) create((FlashMode) obj, (z2.d_2) obj2);
        u2.j_2 unit = u2.j_2.a;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final java.lang.Object invokeSuspend(java.lang.Object obj) {
        A2.a_2 coroutineSingletons = A2.a_2.COROUTINE_SUSPENDED;
        x6.b(obj);
        FlashMode flashMode = (FlashMode) this.value;
        MainActivity mainActivity = this.activity;
        CameraBinding cameraBinding = mainActivity.binding;
        if (cameraBinding == null) {
            J2.k_2.h("binding");
            throw null;
        }
        Button button = cameraBinding.btnFlashOff;
        J2.k_2.d("btnFlashOff", button);
        // For OFF or ON, exactly one of the two buttons is styled as selected. For AUTO, neither
        // is selected in this pass.
        mainActivity.styleButton(button, flashMode == FlashMode.OFF, true);
        CameraBinding cameraBinding2 = mainActivity.binding;
        if (cameraBinding2 == null) {
            J2.k_2.h("binding");
            throw null;
        }
        Button button2 = cameraBinding2.btnFlashOn;
        J2.k_2.d("btnFlashOn", button2);
        mainActivity.styleButton(button2, flashMode == FlashMode.ON, true);
        CameraBinding cameraBinding3 = mainActivity.binding;
        if (cameraBinding3 == null) {
            J2.k_2.h("binding");
            throw null;
        }
        // The torch button is set to GONE (8) on every update, whatever the mode.
        cameraBinding3.btnFlashTorch.setVisibility(8);
        // AUTO has no button here, so fall back to OFF
        if (flashMode == FlashMode.AUTO) {
            // This writes back to the state while reacting to it. The styling above has already
            // run with AUTO.
            mainActivity.getCameraState().setFlashMode(FlashMode.OFF);
        }
        return u2.j_2.a;
    }
}
