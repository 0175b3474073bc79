/*
 * Mirrors an emitted boolean onto switchCompat179 in MainActivity's view binding. create copies
 * the Boolean into checked, and invokeSuspend writes it to the switch only when the switch's
 * current state differs. invoke builds a fresh instance for each value and runs it straight
 * through; it never suspends.
 */
package app.ui.tasks;

import com.norberel.app.ui.MainActivity;

import app.camera.ui.CameraBinding;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;

public final class CheckedStateCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Value to apply to the switch, copied from the argument in create.
     */
    public boolean checked;
    public final MainActivity activity;

    public CheckedStateCoroutine(MainActivity mainActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = mainActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        CheckedStateCoroutine checkedStateCoroutine = new CheckedStateCoroutine(this.activity, continuation);
        // Unboxing throws if the emitted value is null.
        checkedStateCoroutine.checked = ((Boolean) obj).booleanValue();
        return checkedStateCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Boolean) obj).booleanValue();
        ((CheckedStateCoroutine) create((Boolean) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        boolean z = this.checked;
        MainActivity mainActivity = this.activity;
        CameraBinding cameraBinding = mainActivity.binding;
        // binding is a late-initialized view binding. Reading it before it is set throws
        // UninitializedPropertyAccessException instead of returning.
        if (cameraBinding != null) {
            // Compares first, so a switch already in the requested state is left untouched.
            if (cameraBinding.switchCompat179.isChecked() != z) {
                CameraBinding cameraBinding2 = mainActivity.binding;
                if (cameraBinding2 != null) {
                    cameraBinding2.switchCompat179.setChecked(z);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            }
            return Unit.INSTANCE;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }
}
