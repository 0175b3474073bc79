package app.ui.graphics;

import android.graphics.drawable.Drawable;

import app.ui.tasks.RoundedRectDrawable;

/**
 * The shared state of a RoundedRectDrawable: each new drawable has its colour and corner radius.
 */
public final class RoundedRectConstantState extends Drawable.ConstantState {
    public final RoundedRectDrawable drawable;

    public RoundedRectConstantState(RoundedRectDrawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public Drawable newDrawable() {
        return new RoundedRectDrawable(drawable.paint.getColor(), drawable.cornerRadius);
    }

    @Override
    public int getChangingConfigurations() {
        return 0;
    }
}
