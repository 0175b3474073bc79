/*
 * Dismiss handler shared by two kinds of dialog. For an OptionSheet it drains the sheet's queued
 * actions and then runs the sheet's callback for a user dismissal. For the activity it clears the
 * activity's reference to its help dialog.
 */
package app.ui.tasks;

import android.content.DialogInterface;

import com.norberel.app.ui.MainActivity;
import kotlin.ResultKt;
import kotlin.jvm.functions.Function0;

import java.util.ArrayList;

public final class DismissListener implements DialogInterface.OnDismissListener {
    public final int kind;
    public final Object target;

    public DismissListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        Object target = this.target;
        switch (this.kind) {
            case 0: {
                OptionSheet optionSheet = (OptionSheet) target;
                ArrayList tileViews = optionSheet.tileViews;
                // Run every pending action, ignoring failures
                for (Function0 action : (ArrayList<Function0>) tileViews) {
                    try {
                        action.invoke();
                    } catch (Throwable th) {
                        // A throwing action is wrapped and discarded, so the remaining actions
                        // still run.
                        ResultKt.createFailure(th);
                    }
                }
                // Clearing after the loop means a later dismiss of the same sheet does not run
                // these actions again.
                tileViews.clear();
                // onSelect fires only when dismissedByApp is false.
                if (!optionSheet.dismissedByApp) {
                    Function0 function0 = optionSheet.callback;
                    if (function0 != null) {
                        function0.invoke();
                    }
                }
                break;
            }
            default: {
                int i = MainActivity.DEFAULT_FLAG;
                MainActivity activity = (MainActivity) target;
                activity.helpDialog = null;
                break;
            }
        }
    }
}
