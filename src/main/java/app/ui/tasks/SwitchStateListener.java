/*
 * Checked-change listener that passes the new state and its stored switch to
 * MainActivity.handleFaceFocusToggle. ConfirmClickListener installs kind 1 after the warning is
 * accepted.
 */
package app.ui.tasks;

import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import com.norberel.app.ui.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class SwitchStateListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Both branches make the same call, so this value does not change behaviour.
     */
    public final int kind;
    public final MainActivity activity;
    public final SwitchCompat toggle;

    public SwitchStateListener(MainActivity mainActivity, SwitchCompat switchCompat, int i) {
        this.kind = i;
        this.activity = mainActivity;
        this.toggle = switchCompat;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        SwitchCompat switchCompat = this.toggle;
        MainActivity mainActivity = this.activity;
        switch (this.kind) {
            case 0:
                int i = MainActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                Intrinsics.checkNotNullParameter(compoundButton, "<anonymous parameter 0>");
                // The stored switch, not the event's button, is passed on, so the handler works on
                // the switch given at construction.
                mainActivity.handleFaceFocusToggle(z, switchCompat);
                return;
            default:
                int i2 = MainActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                Intrinsics.checkNotNullParameter(compoundButton, "<anonymous parameter 0>");
                mainActivity.handleFaceFocusToggle(z, switchCompat);
                return;
        }
    }
}
