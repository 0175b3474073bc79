/*
 * Dialog button handler that accepts the face-focus warning. It enables face focus and records the
 * acceptance in the camera state. It then checks the given switch while its listener is detached
 * and attaches a new SwitchStateListener of kind 1. A null switch skips only the view updates; the
 * state flags are still set.
 */
package app.ui.tasks;

import android.content.DialogInterface;

import androidx.appcompat.widget.SwitchCompat;

import com.norberel.app.ui.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final SwitchCompat toggle;

    public ConfirmClickListener(MainActivity mainActivity, SwitchCompat switchCompat) {
        this.activity = mainActivity;
        this.toggle = switchCompat;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = MainActivity.DEFAULT_FLAG;
        MainActivity mainActivity = this.activity;
        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        // Both flags are set whichever dialog button index was pressed.
        mainActivity.getCameraState().setFaceFocusEnabled(true);
        mainActivity.getCameraState().setFaceFocusWarningAccepted(true);
        SwitchCompat switchCompat = this.toggle;
        // detach the listener so checking the switch does not reopen the dialog
        if (switchCompat != null) {
            switchCompat.setOnCheckedChangeListener(null);
        }
        if (switchCompat != null) {
            switchCompat.setChecked(true);
        }
        if (switchCompat != null) {
            // A new listener replaces the detached one, so later user toggles reach
            // handleFaceFocusToggle again.
            switchCompat.setOnCheckedChangeListener(new SwitchStateListener(mainActivity, switchCompat, 1));
        }
    }
}
