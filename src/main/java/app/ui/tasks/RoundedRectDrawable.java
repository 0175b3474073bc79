/*
 * Drawable that fills its bounds with a single-colour rounded rectangle. getOutline reports the
 * same shape with the same radius, so outline-based shadows and clipping follow what draw paints.
 */
package app.ui.tasks;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import app.ui.graphics.RoundedRectConstantState;

import kotlin.jvm.internal.Intrinsics;

public final class RoundedRectDrawable extends Drawable {
    public final RectF bounds;
    public final float cornerRadius;
    public final Paint paint;

    public RoundedRectDrawable(int color, float cornerRadius) {
        this.cornerRadius = cornerRadius;
        // Flag 1 is Paint.ANTI_ALIAS_FLAG, which smooths the curved corners.
        Paint paint = new Paint(1);
        paint.setColor(color);
        this.paint = paint;
        this.bounds = new RectF();
    }

    @Override
    public final void draw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        RectF rectF = this.bounds;
        // Reuses one RectF and copies the current bounds into it on each draw, so no rectangle is
        // allocated per frame.
        rectF.set(getBounds());
        canvas.drawRoundRect(rectF, this.cornerRadius, this.cornerRadius, this.paint);
    }

    @Override
    public final Drawable.ConstantState getConstantState() {
        // Each call wraps this drawable in a new RoundedRectConstantState.
        return new RoundedRectConstantState(this);
    }

    @Override
    public final int getOpacity() {
        // -3 is PixelFormat.TRANSLUCENT, since the corner areas outside the curve stay
        // transparent.
        return -3;
    }

    @Override
    public final void getOutline(Outline outline) {
        Intrinsics.checkNotNullParameter(outline, "outline");
        outline.setRoundRect(getBounds(), this.cornerRadius);
    }

    @Override
    public final void setAlpha(int i) {
        this.paint.setAlpha(i);
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
    }
}
