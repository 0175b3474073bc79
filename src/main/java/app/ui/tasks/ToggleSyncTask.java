/*
 * Coroutine body that runs with each Boolean value and syncs the settings mode switch to it. It
 * then refreshes the settings panel and the stabilisation buttons. The switch is written only when
 * its state differs, but the panel and buttons refresh on every run. The Boolean travels from
 * create through the checked field.
 */
package app.ui.tasks;

import com.norberel.app.ui.MainActivity;

import app.camera.model.CameraMode;
import app.camera.ui.CameraBinding;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class ToggleSyncTask extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set in create from the unboxed argument; a null argument throws there.
     */
    public boolean checked;
    public final MainActivity activity;

    public ToggleSyncTask(MainActivity mainActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = mainActivity;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        ToggleSyncTask toggleSyncTask = new ToggleSyncTask(this.activity, continuation);
        toggleSyncTask.checked = ((Boolean) obj).booleanValue();
        return toggleSyncTask;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ((Boolean) obj).booleanValue();
        return ((ToggleSyncTask) create((Boolean) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        boolean z = this.checked;
        MainActivity mainActivity = this.activity;
        CameraBinding cameraBinding = mainActivity.binding;
        // Throws if the binding is unset, before any refresh happens.
        if (cameraBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // Example: a false value with the switch on turns it off, while a false value with the
        // switch already off skips setChecked.
        if (cameraBinding.settingsModeSwitch.isChecked() != z) {
            CameraBinding cameraBinding2 = mainActivity.binding;
            if (cameraBinding2 != null) {
                cameraBinding2.settingsModeSwitch.setChecked(z);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        }
        // Runs whether or not the switch changed.
        mainActivity.refreshSettingsPanel();
        // Reads the current stabilisation mode and casts it to CameraMode, which throws if the
        // state holds another type; the value is not passed to the next call.
        CameraMode cameraMode = (CameraMode) mainActivity.getCameraState().stabilisationMode.getValue();
        mainActivity.updateStabilizationButtons();
        return Unit.INSTANCE;
    }
}
