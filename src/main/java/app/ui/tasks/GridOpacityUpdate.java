package app.ui.tasks;

import app.camera.ui.CameraBinding;
import com.norberel.app.ui.MainActivity;

import app.core.x6;

/**
 * Coroutine step that applies one emitted opacity value to both the grid seek bar and the grid
 * overlay.
 */
public final class GridOpacityUpdate extends B2.i_2 implements I2.p_2 {
    public GridOpacityUpdate(MainActivity mainActivity, z2.d_2 continuation) {
        super(2, continuation);
        this.activity = mainActivity;
    }


    public final MainActivity activity;
    public int opacity;

    @Override
    public final z2.d_2 create(Object obj, z2.d_2 continuation) {
        GridOpacityUpdate gridOpacityUpdate = new GridOpacityUpdate(activity, continuation);
        // Each run stores its own emitted value, so concurrent emissions do not share state.
        gridOpacityUpdate.opacity = ((Number) obj).intValue();
        return gridOpacityUpdate;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        GridOpacityUpdate gridOpacityUpdate = (GridOpacityUpdate) create(Integer.valueOf(((Number) obj).intValue()), (z2.d_2) obj2);
        u2.j_2 unit = u2.j_2.a;
        gridOpacityUpdate.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        A2.a_2 coroutineSingletons = A2.a_2.COROUTINE_SUSPENDED;
        x6.b(obj);
        int i2 = this.opacity;
        CameraBinding binding = activity.binding;
        if (binding == null) {
            J2.k_2.h("binding");
            throw null;
        }
        // Skips setProgress when the bar already shows this value. This keeps a change made from
        // the bar itself from being written back to it.
        if (binding.seekBar169.getProgress() != i2) {
            binding.seekBar169.setProgress(i2);
        }
        binding.gridView165.setGridOpacity(i2);
        return u2.j_2.a;
    }
}
