/*
 * Routes a click by kind: kind 4 dismisses the dialog of the OptionSheet held as target, and every
 * other kind invokes target as a Function0.
 */
package listeners;

import android.view.View;

import app.ui.tasks.OptionSheet;
import kotlin.jvm.functions.Function0;

/**
 * Click callbacks selected by kind: 4 closes an OptionSheet, 5 runs a button's action.
 */
public final class ClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 4:
                ((OptionSheet) this.target).dialog.dismiss();
                return;
            // Any kind other than 4 lands here, so target must be a Function0 or the cast throws.
            default:
                ((Function0) this.target).invoke();
                return;
        }
    }
}
