package app.ui.tasks;

import android.widget.Button;
import android.widget.LinearLayout;

import com.norberel.app.ui.MainActivity;

import app.camera.model.GridType;
import app.camera.ui.CameraBinding;

import app.core.x6;

import java.util.ArrayList;

/**
 * Coroutine block that styles the grid-type buttons and updates the grid overlay for the selected
 * grid type.
 */
public final class GridTypeContinuation extends B2.i_2 implements I2.p_2 {
    public Object gridType;
    public final MainActivity activity;

    public GridTypeContinuation(MainActivity activity, z2.d_2 completion) {
        super(2, completion);
        this.activity = activity;
    }

    @Override
    public final z2.d_2 create(Object gridType, z2.d_2 completion) {
        GridTypeContinuation continuation = new GridTypeContinuation(this.activity, completion);
        continuation.gridType = gridType;
        return continuation;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        GridTypeContinuation continuation = (GridTypeContinuation) create((GridType) value, (z2.d_2) completion);
        u2.j_2 unit = u2.j_2.a;
        continuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        A2.a_2 suspended = A2.a_2.COROUTINE_SUSPENDED;
        x6.b(value);
        GridType gridType = (GridType) this.gridType;
        int flag = MainActivity.DEFAULT_FLAG;
        MainActivity activity = this.activity;
        activity.getClass();
        GridType[] values = GridType.values();
        ArrayList list = new ArrayList();
        CameraBinding binding = activity.binding;
        if (binding == null) {
            J2.k_2.h("binding");
            throw null;
        }
        LinearLayout layout = binding.layoutGridTypeButtons;
        J2.k_2.d("layoutGridTypeButtons", layout);
        MainActivity.addButtonsToList(list, layout);
        int size = list.size();
        int visible = 0;
        // Buttons are matched to grid types by position
        for (int index = 0; index < size; index++) {
            Button button = (Button) list.get(index);
            GridType type = (GridType) v2.h.j(values, index);
            if (type != null) {
                activity.styleButton(button, type == gridType, true);
            }
        }
        CameraBinding binding1 = activity.binding;
        if (binding1 == null) {
            J2.k_2.h("binding");
            throw null;
        }
        binding1.gridOverlay.setGridType(gridType);
        CameraBinding binding2 = activity.binding;
        if (binding2 == null) {
            J2.k_2.h("binding");
            throw null;
        }
        // GONE (8) for GridType.NONE; VISIBLE (0) for every other type.
        int visibility = gridType == GridType.NONE ? 8 : visible;
        binding2.gridOverlay.setVisibility(visibility);
        return u2.j_2.a;
    }
}
