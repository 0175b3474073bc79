/*
 * Suspend step that receives a boolean and mirrors it onto the activity's option switch. create
 * makes a fresh copy that carries the value in enabled, and invoke builds that copy and runs its
 * body at once, so the switch is updated before invoke returns Unit. The switch is written only
 * when its checked state differs from the value, so a switch that already matches is left
 * untouched.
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

public final class CheckboxSyncCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Value handed to this copy by create; a copy built by a constructor alone leaves it false.
     */
    public boolean enabled;
    public final MainActivity activity;

    public CheckboxSyncCoroutine(MainActivity mainActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = mainActivity;
    }

    /** The step as ActivityConfigCollector builds it. */
    public CheckboxSyncCoroutine(MainActivity mainActivity) {
        this(mainActivity, null);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        CheckboxSyncCoroutine coroutine = new CheckboxSyncCoroutine(this.activity, continuation);
        // The argument must be a Boolean; any other type fails the cast before a copy is returned.
        coroutine.enabled = ((Boolean) obj).booleanValue();
        return coroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        boolean checked = ((Boolean) obj).booleanValue();
        CheckboxSyncCoroutine coroutine = (CheckboxSyncCoroutine) create(Boolean.valueOf(checked), (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        boolean z = this.enabled;
        MainActivity mainActivity = this.activity;
        CameraBinding cameraBinding = mainActivity.binding;
        // binding is set late; reading it before it is assigned throws rather than yielding null.
        if (cameraBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // Comparing first means a switch that already shows the value is not set again.
        if (cameraBinding.optionSwitch.isChecked() != z) {
            CameraBinding cameraBinding2 = mainActivity.binding;
            if (cameraBinding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            cameraBinding2.optionSwitch.setChecked(z);
        }
        return Unit.INSTANCE;
    }
}
