/*
 * Deferred task bound to an OptionSheet. A kind of 0 expands the sheet, and any other kind
 * dismisses the sheet's dialog, so one class serves both posted actions.
 */
package app.ui.tasks;

public final class DialogRunnable implements Runnable {
    public final int kind;
    public final OptionSheet sheet;

    public DialogRunnable(OptionSheet optionSheet, int i) {
        this.kind = i;
        this.sheet = optionSheet;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0: {
                OptionSheet optionSheet = this.sheet;
                optionSheet.expand();
                break;
            }
            default: {
                OptionSheet optionSheet = this.sheet;
                optionSheet.dialog.dismiss();
                break;
            }
        }
    }
}
