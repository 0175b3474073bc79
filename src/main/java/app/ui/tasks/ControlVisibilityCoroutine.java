package app.ui.tasks;

import com.norberel.app.ui.MainActivity;

import app.camera.ui.CameraBinding;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;

public final class ControlVisibilityCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public boolean visible;
    public final MainActivity activity;

    public ControlVisibilityCoroutine(MainActivity activity, Continuation completion) {
        super(2, completion);
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        ControlVisibilityCoroutine coroutine = new ControlVisibilityCoroutine(this.activity, completion);
        coroutine.visible = (Boolean) value;
        return coroutine;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        ControlVisibilityCoroutine coroutine = (ControlVisibilityCoroutine) create((Boolean) value, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Controls are enabled only while flash is supported and zoom is not at its maximum. This
        // is recomputed on every emission, whether visible is true or false.
        boolean visible = this.visible;
        MainActivity activity = this.activity;
        MainActivity.setControlsEnabled(activity,
                (Boolean) activity.getCameraState().camera.flashSupported.state.getValue()
                        && !(Boolean) activity.getCameraState().atMaxZoom.getValue());
        if (visible) {
            CameraBinding binding = activity.binding;
            // Close the options panel when both of its parts are showing
            if (binding.optionsScroll.getVisibility() == 0
                    && binding.optionsPanel.getVisibility() == 0) {
                binding.optionsScroll.setVisibility(8);
                binding.optionsPanel.setVisibility(8);
                activity.updatePillSelection(null, null);
                activity.animateControlsForOrientation();
            }
        }

        return Unit.INSTANCE;
    }
}
