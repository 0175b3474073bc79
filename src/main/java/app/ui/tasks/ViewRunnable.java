/*
 * Does one piece of deferred view work for MainActivity, picked by $case. Case 0 pads a rotated
 * container for the activity's current orientation. Any other value removes a flash view from the
 * root layout.
 */
package app.ui.tasks;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;

import com.norberel.app.ui.MainActivity;

import app.camera.ui.CameraBinding;

public final class ViewRunnable implements Runnable {
    public final int $case;
    public final MainActivity activity;
    public final View view;

    /**
     * The constructor takes case, view, activity, an order that differs from the field order.
     */
    public ViewRunnable(int i, View view, MainActivity mainActivity) {
        $case = i;
        activity = mainActivity;
        this.view = view;
    }

    @Override
    public final void run() {
        View view2 = view;
        MainActivity mainActivity = activity;
        switch ($case) {
            case 0:
                int i = MainActivity.stability;
                // The captured activity and view are null-checked before use, so a null throws
                // immediately.
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                Intrinsics.checkNotNullParameter(view2, "$container");
                // The orientation is converted to degrees when run executes, so the padding
                // follows the orientation at that moment.
                mainActivity.padRotatedView(view2, mainActivity.getRotationDegrees(mainActivity.orientation));
                return;
            default:
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                Intrinsics.checkNotNullParameter(view2, "$flashView");
                CameraBinding cameraBinding = mainActivity.binding;
                if (cameraBinding != null) {
                    // Removes the view from the root layout; the binding must already be set or an
                    // exception is thrown.
                    cameraBinding.constraintLayout1.removeView(view2);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
        }
    }
}
