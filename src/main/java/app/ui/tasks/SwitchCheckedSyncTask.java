/*
 * Coroutine body that runs with each Boolean value and makes the settings switch show that state.
 * The switch is written only when its current state differs, so repeated values cause no
 * setChecked call. The value travels from create into the checked field and is read in
 * invokeSuspend.
 */
package app.ui.tasks;

import com.norberel.app.ui.MainActivity;

import app.camera.ui.CameraBinding;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class SwitchCheckedSyncTask extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Unboxed in create; a null argument throws there before any UI work.
     */
    public boolean checked;
    public final MainActivity activity;

    public SwitchCheckedSyncTask(MainActivity mainActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = mainActivity;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        SwitchCheckedSyncTask switchCheckedSyncTask = new SwitchCheckedSyncTask(this.activity, continuation);
        switchCheckedSyncTask.checked = ((Boolean) obj).booleanValue();
        return switchCheckedSyncTask;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ((Boolean) obj).booleanValue();
        return ((SwitchCheckedSyncTask) create((Boolean) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        boolean z = this.checked;
        MainActivity mainActivity = this.activity;
        CameraBinding cameraBinding = mainActivity.binding;
        // Throws if the binding is not assigned yet.
        if (cameraBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // If the switch already matches, nothing is written; for example, a true value with the
        // switch already on leaves it untouched.
        if (cameraBinding.settingsSwitch.isChecked() != z) {
            CameraBinding cameraBinding2 = mainActivity.binding;
            if (cameraBinding2 != null) {
                cameraBinding2.settingsSwitch.setChecked(z);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        }
        return Unit.INSTANCE;
    }
}
