package app.ui.tasks;

/**
 * No-argument action that dismisses the holder's dialog. Every index, including unknown ones, does
 * the same.
 */
public final class DismissAction extends J2.l_2 implements I2.a_2 {
    public final int index;
    public final OptionSheet holder;

    public DismissAction(OptionSheet flowPreloader, int i) {
        super(0);
        this.index = i;
        this.holder = flowPreloader;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                this.holder.dialog.dismiss();
                return u2.j_2.a;
            case 1:
                this.holder.dialog.dismiss();
                return u2.j_2.a;
            case 2:
                this.holder.dialog.dismiss();
                return u2.j_2.a;
            default:
                this.holder.dialog.dismiss();
                return u2.j_2.a;
        }
    }
}
