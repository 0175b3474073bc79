/*
 * Click listener that dismisses the dialog it was built with.
 */
package app.ui.tasks;

import android.app.Dialog;
import android.view.View;

import com.norberel.app.ui.MainActivity;
import kotlin.jvm.internal.Intrinsics;

public final class DialogDismissListener2 implements View.OnClickListener {
    public final int mode;
    public final Dialog dialog;

    public DialogDismissListener2(Dialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        Dialog dialog = this.dialog;
        // Both mode values reach the same dismiss call, so the mode given to the constructor does
        // not change what a click does.
        switch (this.mode) {
            case 0:
                int i = MainActivity.classInit;
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                dialog.dismiss();
                break;
            default:
                int i2 = MainActivity.classInit;
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                dialog.dismiss();
                break;
        }
    }
}
