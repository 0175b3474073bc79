/*
 * Callback that dismisses the OptionSheet's dialog. Every index value, including any outside 0 to
 * 2, does the same thing, so the index has no effect on behaviour. Unit is returned in each case.
 */
package app.ui.tasks;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class DismissAction extends Lambda implements Function0 {
    public final int index;
    public final OptionSheet holder;

    public DismissAction(OptionSheet flowPreloader, int i) {
        super(0);
        // Stored as given; no branch below reads it in a way that changes the result.
        this.index = i;
        this.holder = flowPreloader;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                this.holder.dialog.dismiss();
                return Unit.INSTANCE;
            case 1:
                this.holder.dialog.dismiss();
                return Unit.INSTANCE;
            case 2:
                this.holder.dialog.dismiss();
                return Unit.INSTANCE;
            default:
                this.holder.dialog.dismiss();
                return Unit.INSTANCE;
        }
    }
}
