/*
 * Copies a Boolean onto the activity's autoSwitch. create stores the value in checked, invoke runs
 * the body at once, and invokeSuspend touches the switch only when its checked state differs from
 * the value. The listener is removed while setChecked runs and is then replaced by a
 * SettingToggleListener of kind 10, so the programmatic change is not handled as a user toggle.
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

public final class FlashSwitchSyncContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set by create from the invoke argument and read once by invokeSuspend.
     */
    public boolean checked;
    public final MainActivity activity;

    public FlashSwitchSyncContinuation(MainActivity mainActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = mainActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        FlashSwitchSyncContinuation aEBReflectionSyncContinuation = new FlashSwitchSyncContinuation(this.activity, continuation);
        aEBReflectionSyncContinuation.checked = ((Boolean) obj).booleanValue();
        return aEBReflectionSyncContinuation;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        boolean booleanValue = ((Boolean) obj).booleanValue();
        return ((FlashSwitchSyncContinuation) create(Boolean.valueOf(booleanValue), (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        boolean z = this.checked;
        MainActivity mainActivity = this.activity;
        CompoundButton compoundButton = mainActivity.autoSwitch;
        // A null switch also enters this branch, but each call inside is null-guarded, so nothing
        // happens then. Example: switch on and value false gives detach, uncheck, reattach; switch
        // off and value false skips the block.
        if (compoundButton == null || compoundButton.isChecked() != z) {
            CompoundButton compoundButton2 = mainActivity.autoSwitch;
            if (compoundButton2 != null) {
                compoundButton2.setOnCheckedChangeListener(null);
            }
            SwitchCompat switchCompat = mainActivity.autoSwitch;
            if (switchCompat != null) {
                switchCompat.setChecked(z);
            }
            CompoundButton compoundButton3 = mainActivity.autoSwitch;
            if (compoundButton3 != null) {
                // A new listener object is built on every resync.
                compoundButton3.setOnCheckedChangeListener(new SettingToggleListener(mainActivity, 10));
            }
        }
        return Unit.INSTANCE;
    }
}
