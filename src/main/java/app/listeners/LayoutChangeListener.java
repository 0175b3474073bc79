package app.listeners;

import android.view.View;

import kotlin.jvm.functions.Function0;

/** One-shot layout listener picked by kind. Kind 2 removes itself at the next layout and runs its action. */
public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final int kind;
    public final Object target;

    public LayoutChangeListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnLayoutChangeListener
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        switch (this.kind) {
            case 2:
                view.removeOnLayoutChangeListener(this);
                ((Function0) this.target).invoke();
                return;
            default:
                throw new IllegalStateException("LayoutChangeListener kind " + this.kind);
        }
    }
}
