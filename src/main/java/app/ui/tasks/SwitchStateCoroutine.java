/*
 * Coroutine body that copies an emitted Boolean onto the activity's noise reduction switch. It
 * detaches the change listener while setting the checked state, then attaches a fresh
 * SettingToggleListener with id 11.
 */
package app.ui.tasks;

import androidx.appcompat.widget.SwitchCompat;

import kotlin.ResultKt;

import com.norberel.app.ui.MainActivity;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;

public final class SwitchStateCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainActivity activity;
    /**
     * Set by create from the emitted value and read by invokeSuspend as the target checked state.
     */
    public boolean checked;

    public SwitchStateCoroutine(MainActivity mainActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = mainActivity;
    }

    @Override // coroutines.SuspendBlock
    public final Continuation create(Object obj, Continuation continuation) {
        // Unboxing throws if the value is not a Boolean, and each new instance carries its own
        // checked value.
        boolean booleanValue = ((Boolean) obj).booleanValue();
        SwitchStateCoroutine switchStateCoroutine = new SwitchStateCoroutine(this.activity, continuation);
        switchStateCoroutine.checked = booleanValue;
        return switchStateCoroutine;
    }

    @Override // functions.Func2
    public final Object invoke(Object obj, Object obj2) {
        return ((SwitchStateCoroutine) create(Boolean.valueOf(((Boolean) obj).booleanValue()), (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // coroutines.SuspendBlock
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        boolean z = this.checked;
        MainActivity mainActivity = this.activity;
        SwitchCompat switchCompat = mainActivity.noiseReductionSwitch;
        // Update the switch without firing its listener
        if (switchCompat == null || switchCompat.isChecked() != z) {
            // The field is re-read and null-checked at each step, so a null switch turns every
            // step into a no-op even though the outer test lets null through.
            SwitchCompat switchCompat2 = mainActivity.noiseReductionSwitch;
            if (switchCompat2 != null) {
                switchCompat2.setOnCheckedChangeListener(null);
            }
            SwitchCompat switchCompat3 = mainActivity.noiseReductionSwitch;
            if (switchCompat3 != null) {
                switchCompat3.setChecked(z);
            }
            SwitchCompat switchCompat4 = mainActivity.noiseReductionSwitch;
            if (switchCompat4 != null) {
                // A new listener is built each time and replaces whatever was attached before.
                // When the switch already shows the value, none of this runs and the existing
                // listener stays.
                switchCompat4.setOnCheckedChangeListener(new SettingToggleListener(mainActivity, 11));
            }
        }
        return Unit.INSTANCE;
    }
}
