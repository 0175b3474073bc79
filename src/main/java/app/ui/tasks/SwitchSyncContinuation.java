/*
 * Keeps extraProfilesSwitch in step with a Boolean value. Each invocation first refreshes all
 * switches. Then, if this switch's checked state differs from the value, it removes the listener,
 * sets the state and attaches a new SettingToggleListener of kind 9. That order stops the
 * programmatic set from being handled as a user toggle.
 */
package app.ui.tasks;

import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import com.norberel.app.ui.MainActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class SwitchSyncContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Copied from the invoke argument by create; the target checked state.
     */
    public boolean checked;
    public final MainActivity activity;

    public SwitchSyncContinuation(MainActivity mainActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = mainActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        SwitchSyncContinuation switchSyncContinuation = new SwitchSyncContinuation(this.activity, continuation);
        switchSyncContinuation.checked = ((Boolean) obj).booleanValue();
        return switchSyncContinuation;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        boolean booleanValue = ((Boolean) obj).booleanValue();
        return ((SwitchSyncContinuation) create(Boolean.valueOf(booleanValue), (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        boolean z = this.checked;
        int i = MainActivity.DEFAULT_FLAG;
        MainActivity mainActivity = this.activity;
        // Runs before the comparison, so the test below sees the switch after the refresh. If the
        // refresh already set it to the value, the resync is skipped.
        mainActivity.refreshSwitches();
        CompoundButton compoundButton = mainActivity.extraProfilesSwitch;
        // Example: switch checked and value false gives listener removed, unchecked, kind 9
        // listener reattached; switch already unchecked and value false leaves it alone. A null
        // switch passes the test, but the guarded calls then do nothing.
        if (compoundButton == null || compoundButton.isChecked() != z) {
            CompoundButton compoundButton2 = mainActivity.extraProfilesSwitch;
            if (compoundButton2 != null) {
                compoundButton2.setOnCheckedChangeListener(null);
            }
            SwitchCompat switchCompat = mainActivity.extraProfilesSwitch;
            if (switchCompat != null) {
                switchCompat.setChecked(z);
            }
            CompoundButton compoundButton3 = mainActivity.extraProfilesSwitch;
            if (compoundButton3 != null) {
                compoundButton3.setOnCheckedChangeListener(new SettingToggleListener(mainActivity, 9));
            }
        }
        return Unit.INSTANCE;
    }
}
