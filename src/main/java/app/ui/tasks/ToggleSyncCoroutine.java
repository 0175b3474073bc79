/*
 * Mirrors a boolean visibility value onto the activity's toggle switch in inverted form. create
 * stores the value in a fresh instance, invoke runs its body at once, and invokeSuspend sets the
 * switch to the opposite of the value.
 */
package app.ui.tasks;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import com.norberel.app.ui.MainActivity;

import app.camera.ui.CameraBinding;

public final class ToggleSyncCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public boolean visible;
    public final MainActivity activity;

    public ToggleSyncCoroutine(MainActivity activity, Continuation completion) {
        super(2, completion);
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        ToggleSyncCoroutine coroutine = new ToggleSyncCoroutine(this.activity, completion);
        // Unboxing here means a null value throws instead of reading as false.
        coroutine.visible = (Boolean) value;
        return coroutine;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        ToggleSyncCoroutine coroutine = (ToggleSyncCoroutine) create((Boolean) value, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        // The body has no suspension point, so it runs to completion here and invoke always
        // returns Unit.
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // The switch is inverted: a value of true unchecks it, and false checks it.
        boolean checked = !this.visible;
        CameraBinding binding = this.activity.binding;
        // The switch is written only when its state differs from the target, so an equal state
        // leaves it untouched.
        if (binding.toggleSwitch.isChecked() != checked) {
            CameraBinding b = this.activity.binding;

            b.toggleSwitch.setChecked(checked);
        }

        return Unit.INSTANCE;
    }
}
