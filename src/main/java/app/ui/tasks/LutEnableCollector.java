package app.ui.tasks;

import com.norberel.app.ui.MainActivity;

import preview.LutGlRenderer;
import app.camera.ui.CameraBinding;

import app.core.x6;

/**
 * Applies an emitted flag to the preview renderer.
 */
public final class LutEnableCollector extends B2.i_2 implements I2.p_2 {
    public boolean enabled;
    public final MainActivity activity;

    public LutEnableCollector(MainActivity mainActivity, z2.d_2 continuation) {
        this.activity = mainActivity;
        super(2, continuation);
    }

    @Override
    public final z2.d_2 create(Object object, z2.d_2 continuation) {
        LutEnableCollector lutEnableCollector = new LutEnableCollector(this.activity, continuation);
        // The cast throws if the emitted value is not a Boolean.
        lutEnableCollector.enabled = (Boolean) object;
        return lutEnableCollector;
    }

    @Override
    public final Object invoke(Object object, Object continuation) {
        LutEnableCollector lutEnableCollector = (LutEnableCollector) this.create((Boolean) object, (z2.d_2) continuation);
        u2.j_2 unit = u2.j_2.a;
        lutEnableCollector.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        A2.a_2 coroutineSingletons = A2.a_2.COROUTINE_SUSPENDED;
        x6.b(object);
        boolean booleanValue = this.enabled;
        LutGlRenderer lutGlRenderer = this.activity.lutRenderer;
        if (lutGlRenderer == null) {
            J2.k_2.h("lutRenderer");
            throw null;
        } else {
            // The flag is stored as zebraEnabled on the renderer. requestRender is then called so
            // the change appears without waiting for another frame.
            lutGlRenderer.zebraEnabled = booleanValue;
            CameraBinding cameraBinding = this.activity.binding;
            if (cameraBinding == null) {
                J2.k_2.h("binding");
                throw null;
            } else {
                cameraBinding.previewSurface.requestRender();
            }
        }
        return u2.j_2.a;
    }
}
