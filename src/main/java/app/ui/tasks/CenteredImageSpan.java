/*
 * Image span that places its drawable at a fraction of the free vertical space between the text's
 * ascent and descent. The span's width is the drawable's width.
 */
package app.ui.tasks;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;
import kotlin.jvm.internal.Intrinsics;

public final class CenteredImageSpan extends ImageSpan {
    public final float offsetRatio;

    public CenteredImageSpan(Drawable drawable, float f) {
        // 1 is ALIGN_BASELINE, but draw below works out the vertical position itself.
        super(drawable, 1);
        this.offsetRatio = f;
    }

    @Override
    public final void draw(Canvas canvas, CharSequence charSequence, int i, int i2, float f, int i3, int i4, int i5, Paint paint) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        Intrinsics.checkNotNullParameter(charSequence, "text");
        Intrinsics.checkNotNullParameter(paint, "paint");
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        int i6 = fontMetricsInt.ascent;
        // Free space times the ratio; e.g. ascent -30, descent 10, drawable 20 tall, ratio 0.5
        // gives (40 - 20) * 0.5 = 10, so the top lands at baseline - 20 and the image is centred
        // on the text.
        float fHeight = ((fontMetricsInt.descent - i6) - getDrawable().getBounds().height()) * this.offsetRatio;
        // save and restore keep the translation from leaking into later drawing on the same
        // canvas.
        canvas.save();
        canvas.translate(f, i4 + i6 + fHeight);
        getDrawable().draw(canvas);
        canvas.restore();
    }

    @Override
    public final int getSize(Paint paint, CharSequence charSequence, int i, int i2, Paint.FontMetricsInt fontMetricsInt) {
        Intrinsics.checkNotNullParameter(paint, "paint");
        // Only the width is reported; the metrics argument is left as is, so the span does not
        // change line height.
        return getDrawable().getBounds().width();
    }
}
