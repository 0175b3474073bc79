package app.ui.tasks;

import androidx.appcompat.widget.SwitchCompat;

import app.core.ResultChecks;

import com.norberel.app.ui.MainActivity;

import continuations.Resumable;
import coroutines.SuspendBlock;
import functions.Func2;
import suspension.SuspendMarker;
import values.UnitValue;

/**
 * Coroutine block that takes a boolean and sets the noise reduction switch to it.
 */
public final class SwitchStateCoroutine extends SuspendBlock implements Func2 {
    public final MainActivity activity;
    public boolean checked;

    public SwitchStateCoroutine(MainActivity mainActivity, Resumable continuation) {
        super(2, continuation);
        this.activity = mainActivity;
    }

    @Override // coroutines.SuspendBlock
    public final Resumable create(Object obj, Resumable continuation) {
        boolean booleanValue = ((Boolean) obj).booleanValue();
        SwitchStateCoroutine switchStateCoroutine = new SwitchStateCoroutine(this.activity, continuation);
        switchStateCoroutine.checked = booleanValue;
        return switchStateCoroutine;
    }

    @Override // functions.Func2
    public final Object invoke(Object obj, Object obj2) {
        // The boolean is stored in a fresh instance, which runs at once with Unit. It never
        // suspends.
        return ((SwitchStateCoroutine) create(Boolean.valueOf(((Boolean) obj).booleanValue()), (Resumable) obj2)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override // coroutines.SuspendBlock
    public final Object invokeSuspend(Object obj) {
        SuspendMarker coroutineSingletons = SuspendMarker.COROUTINE_SUSPENDED;
        ResultChecks.throwOnFailure(obj);
        boolean z = this.checked;
        MainActivity mainActivity = this.activity;
        SwitchCompat switchCompat = mainActivity.noiseReductionSwitch;
        // Update the switch without firing its listener
        if (switchCompat == null || switchCompat.isChecked() != z) {
            SwitchCompat switchCompat2 = mainActivity.noiseReductionSwitch;
            if (switchCompat2 != null) {
                // Detaching the listener first keeps setChecked from feeding the change back as a
                // user toggle. SettingToggleListener 11 is attached again afterwards.
                switchCompat2.setOnCheckedChangeListener(null);
            }
            SwitchCompat switchCompat3 = mainActivity.noiseReductionSwitch;
            if (switchCompat3 != null) {
                switchCompat3.setChecked(z);
            }
            SwitchCompat switchCompat4 = mainActivity.noiseReductionSwitch;
            if (switchCompat4 != null) {
                switchCompat4.setOnCheckedChangeListener(new SettingToggleListener(mainActivity, 11));
            }
        }
        return UnitValue.INSTANCE;
    }
}
