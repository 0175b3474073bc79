/*
 * Reacts to each emitted grid type. It highlights the matching button in the grid-type row, passes
 * the type to the grid overlay, and hides the overlay when the type is NONE. invoke makes a fresh
 * instance that holds the value and runs invokeSuspend at once. That call never suspends and
 * always returns Unit.
 */
package app.ui.tasks;

import android.widget.Button;
import android.widget.LinearLayout;

import com.norberel.app.ui.MainActivity;

import app.camera.model.GridType;
import app.camera.ui.CameraBinding;

import kotlin.ResultKt;

import java.util.ArrayList;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.collections.ArraysKt;

public final class GridTypeContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object gridType;
    public final MainActivity activity;

    public GridTypeContinuation(MainActivity activity, Continuation completion) {
        super(2, completion);
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object gridType, Continuation completion) {
        GridTypeContinuation continuation = new GridTypeContinuation(this.activity, completion);
        continuation.gridType = gridType;
        return continuation;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        // The value is cast to GridType, so any other type emitted would throw here.
        GridTypeContinuation continuation = (GridTypeContinuation) create((GridType) value, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        continuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(value);
        GridType gridType = (GridType) this.gridType;
        int flag = MainActivity.DEFAULT_FLAG;
        MainActivity activity = this.activity;
        activity.getClass();
        GridType[] values = GridType.values();
        ArrayList list = new ArrayList();
        CameraBinding binding = activity.binding;
        // If the view binding is not set yet, an UninitializedPropertyAccessException is thrown;
        // each later access repeats this check.
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        LinearLayout layout = binding.layoutGridTypeButtons;
        Intrinsics.checkNotNullExpressionValue(layout, "layoutGridTypeButtons");
        // Fills list from the button row; its entries are read as Buttons below.
        MainActivity.addButtonsToList(list, layout);
        int size = list.size();
        int visible = 0;
        // Buttons are matched to grid types by position
        for (int index = 0; index < size; index++) {
            Button button = (Button) list.get(index);
            GridType type = (GridType) ArraysKt.getOrNull(values, index);
            if (type != null) {
                activity.styleButton(button, type == gridType, true);
            }
        }
        CameraBinding binding1 = activity.binding;
        if (binding1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding1.gridOverlay.setGridType(gridType);
        CameraBinding binding2 = activity.binding;
        if (binding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // 8 is GONE; visible is 0, which is VISIBLE.
        int visibility = gridType == GridType.NONE ? 8 : visible;
        binding2.gridOverlay.setVisibility(visibility);
        return Unit.INSTANCE;
    }
}
