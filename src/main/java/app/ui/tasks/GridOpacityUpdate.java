/*
 * Applies an integer grid opacity to the camera screen. invoke builds a fresh instance through
 * create, which stores the value. invokeSuspend then moves the seek bar to that value if needed
 * and sets the grid view's opacity. The body never suspends, so invoke runs it to completion on
 * the calling thread and returns Unit.
 */
package app.ui.tasks;

import app.camera.ui.CameraBinding;
import com.norberel.app.ui.MainActivity;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;

public final class GridOpacityUpdate extends SuspendLambda implements Function2<Object, Object, Object> {
    public GridOpacityUpdate(MainActivity mainActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = mainActivity;
    }


    public final MainActivity activity;
    /**
     * Set only by create from the incoming number; any Number is narrowed with intValue, so 42.9
     * becomes 42.
     */
    public int opacity;

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        GridOpacityUpdate gridOpacityUpdate = new GridOpacityUpdate(activity, continuation);
        gridOpacityUpdate.opacity = ((Number) obj).intValue();
        return gridOpacityUpdate;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        GridOpacityUpdate gridOpacityUpdate = (GridOpacityUpdate) create(Integer.valueOf(((Number) obj).intValue()), (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        gridOpacityUpdate.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        int i2 = this.opacity;
        // The activity's binding must be set before this runs; otherwise an
        // UninitializedPropertyAccessException is thrown and neither view changes.
        CameraBinding binding = activity.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // Skips setProgress when the bar already shows the value, while the grid opacity below is
        // set on every call.
        if (binding.seekBar169.getProgress() != i2) {
            binding.seekBar169.setProgress(i2);
        }
        binding.gridView165.setGridOpacity(i2);
        return Unit.INSTANCE;
    }
}
