/*
 * Coroutine body that applies a Boolean from a stream to the main activity. It shows or hides the
 * exposure button, refreshes the controls, and brings the experimental switch in line with the
 * value. create copies the Boolean into checked, and invoke runs the body at once, never
 * suspending.
 */
package app.ui.tasks;

import androidx.appcompat.widget.SwitchCompat;

import kotlin.ResultKt;
import com.norberel.app.ui.MainActivity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class SwitchCheckedContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainActivity activity;
    /**
     * Set only in create from the incoming Boolean, then read by invokeSuspend.
     */
    public boolean checked;

    public SwitchCheckedContinuation(MainActivity mainActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = mainActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        SwitchCheckedContinuation switchCheckedContinuation = new SwitchCheckedContinuation(this.activity, continuation);
        switchCheckedContinuation.checked = ((Boolean) obj).booleanValue();
        return switchCheckedContinuation;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Boolean bool = (Boolean) obj;
        // A null Boolean throws here, before create unboxes it.
        bool.getClass();
        SwitchCheckedContinuation switchCheckedContinuation = (SwitchCheckedContinuation) create(bool, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        switchCheckedContinuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        boolean checked = this.checked;
        int classInit = MainActivity.$r8$clinit;
        MainActivity mainActivity = this.activity;
        mainActivity.setExposureButtonVisible(checked);
        mainActivity.refreshControls();
        SwitchCompat currentSwitch = mainActivity.experimentalSwitch;
        // The switch is rewritten when it is missing or out of step with checked. When it already
        // matches, it is left alone, keeping its current listener.
        if (currentSwitch == null || currentSwitch.isChecked() != checked) {
            SwitchCompat switchToDetach = mainActivity.experimentalSwitch;
            if (switchToDetach != null) {
                // The listener is detached before setChecked so the programmatic change does not
                // trigger it and start another round of updates.
                switchToDetach.setOnCheckedChangeListener(null);
            }
            SwitchCompat switchToUpdate = mainActivity.experimentalSwitch;
            if (switchToUpdate != null) {
                switchToUpdate.setChecked(checked);
            }
            SwitchCompat switchToAttach = mainActivity.experimentalSwitch;
            if (switchToAttach != null) {
                // Reattaches a fresh listener, created with selector 12, for user changes once the
                // state is in step.
                switchToAttach.setOnCheckedChangeListener(new SettingToggleListener(mainActivity, 12));
            }
        }
        return Unit.INSTANCE;
    }
}
