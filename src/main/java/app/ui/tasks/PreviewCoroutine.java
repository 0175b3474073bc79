package app.ui.tasks;

import android.graphics.Bitmap;
import android.net.Uri;

import app.camera.ui.CameraBinding;
import com.norberel.app.ui.MainActivity;

import app.core.x6;

/**
 * Puts a finished capture's output uri, first-run flag and thumbnail onto the activity.
 */
public final class PreviewCoroutine extends B2.i_2 implements I2.p_2 {
    public final MainActivity activity;
    public final Bitmap bitmap;
    public final u2.h state;

    public PreviewCoroutine(MainActivity mainActivity, u2.h state, Bitmap bitmap, z2.d_2 completion) {
        super(2, completion);
        this.activity = mainActivity;
        this.state = state;
        this.bitmap = bitmap;
    }

    @Override
    public final z2.d_2 create(Object value, z2.d_2 completion) {
        u2.h state = this.state;
        Bitmap bitmap = this.bitmap;
        // The incoming value is ignored. The copy reuses the same state and bitmap.
        return new PreviewCoroutine(this.activity, state, bitmap, completion);
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        S2.t_2 scope = (S2.t_2) value;
        PreviewCoroutine previewCoroutine = (PreviewCoroutine) create(scope, (z2.d_2) completion);
        u2.j_2 unit = u2.j_2.a;
        previewCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        A2.a_2 coroutineSingletons = A2.a_2.COROUTINE_SUSPENDED;
        x6.b(result);
        u2.h state = this.state;
        MainActivity mainActivity = this.activity;
        // Field d is taken as the Uri and field e as the Boolean, so both must hold those types.
        mainActivity.outputUri = (Uri) state.d;
        mainActivity.firstRun = (Boolean) state.e;
        CameraBinding cameraBinding = mainActivity.binding;
        if (cameraBinding != null) {
            cameraBinding.thumbnailView.setImageBitmap(this.bitmap);
            return u2.j_2.a;
        }
        // A missing binding ends in an exception after outputUri and firstRun have already been
        // set.
        J2.k_2.h("binding");
        throw null;
    }
}
