/*
 * Turns a boolean into a visibility update for the camera controls. create copies the value into a
 * fresh instance, and invoke runs that instance's body at once and returns the shared unit value.
 * invokeSuspend first recomputes the control enablement from camera state; then, only when the
 * value is true, it collapses the options area.
 */
package app.ui.tasks;

import com.norberel.app.ui.MainActivity;

import app.camera.ui.CameraBinding;

public final class ControlVisibilityCoroutine extends B2.i_2 implements I2.p_2 {
    public boolean visible;
    public final MainActivity activity;

    public ControlVisibilityCoroutine(MainActivity activity, z2.d_2 completion) {
        super(2, completion);
        this.activity = activity;
    }

    @Override
    public final z2.d_2 create(Object value, z2.d_2 completion) {
        ControlVisibilityCoroutine coroutine = new ControlVisibilityCoroutine(this.activity, completion);
        // Unboxing the incoming value means a null would throw here rather than default to false.
        coroutine.visible = (Boolean) value;
        return coroutine;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        ControlVisibilityCoroutine coroutine = (ControlVisibilityCoroutine) create((Boolean) value, (z2.d_2) completion);
        u2.j_2 unit = u2.j_2.a;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        boolean visible = this.visible;
        MainActivity activity = this.activity;
        // The enabled flag is true only when flash is supported and the camera is not at its
        // maximum zoom; it is recomputed on every value, true or false.
        MainActivity.setControlsEnabled(activity,
                (Boolean) activity.getCameraState().camera.flashSupported.state.getValue()
                        && !(Boolean) activity.getCameraState().atMaxZoom.getValue());
        if (visible) {
            CameraBinding binding = activity.binding;
            // Close the options panel when both of its parts are showing
            if (binding.optionsScroll.getVisibility() == 0
                    && binding.optionsPanel.getVisibility() == 0) {
                // Visibility 8 is View.GONE and 0 is View.VISIBLE; after hiding both views, the
                // pill selection is cleared and the controls are re-laid for the current
                // orientation.
                binding.optionsScroll.setVisibility(8);
                binding.optionsPanel.setVisibility(8);
                activity.updatePillSelection(null, null);
                activity.animateControlsForOrientation();
            }
        }

        return u2.j_2.a;
    }
}
