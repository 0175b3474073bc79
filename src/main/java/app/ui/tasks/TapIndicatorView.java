/*
 * A non-interactive overlay view that draws corner brackets around four points. onDraw reads the
 * points array as four x,y pairs and, at each corner, strokes a short line toward the previous
 * corner and another toward the next one. clampedPoint sets each stroke's length to a fifth of the
 * side, capped at 28dp. hide cancels the pending animation and fades the view out when points are
 * set.
 */
package app.ui.tasks;

import kotlin.ranges.RangesKt;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import actions.EndActionRunnable;
import listeners.AnimatorUpdateHandler;

public final class TapIndicatorView extends View {
    /**
     * Runs from 0 to 1 over 110 ms, with updates sent to the handler registered in the
     * constructor.
     */
    public final ValueAnimator animator;
    public final float density;
    /**
     * Expected to hold 8 floats, x0,y0 to x3,y3 in order around the shape; null means nothing is
     * drawn.
     */
    public float[] points;
    public float[] pointBufferX;
    public float[] pointBufferY;
    public final Paint paint;
    public final Path path;

    public TapIndicatorView(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        this.density = getResources().getDisplayMetrics().density;
        Paint paint = new Paint(1);
        paint.setStyle(Paint.Style.STROKE);
        // The stroke is 4dp wide, so at a density of 2.0 it is 8 px.
        paint.setStrokeWidth(4.0f * this.density);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setColor(-10929);
        this.paint = paint;
        this.path = new Path();
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.setDuration(110);
        animator.addUpdateListener(new AnimatorUpdateHandler(2, this));
        this.animator = animator;
        setClickable(false);
        setFocusable(false);
        // Value 2 is IMPORTANT_FOR_ACCESSIBILITY_NO, which keeps this decoration out of
        // accessibility services, just as it is made neither clickable nor focusable.
        setImportantForAccessibility(2);
    }

    // Point on the line from (x, y) toward (toX, toY), at most a fifth of the distance or 28dp away.
    public static final Pair clampedPoint(float x, float y, TapIndicatorView view, float toX, float toY) {
        float dx = toX - x;
        float dy = toY - y;
        float hypot = (float) Math.hypot((double) dx, (double) dy);
        // A floor of 1 avoids dividing by zero when both points coincide; then dx and dy are 0 and
        // (x, y) is returned.
        float length = RangesKt.coerceAtLeast(hypot, 1.0f);
        // Example: for a side 200 px long at density 2, the reach is min(40, 56) = 40, so (0,0)
        // toward (200,0) gives (40,0); on a 500 px side it is capped at 56.
        float reach = Math.min(0.2f * length, 28.0f * view.density);
        return new Pair((dx / length) * reach + x, (dy / length) * reach + y);
    }

    public final void hide() {
        this.animator.cancel();
        // With no points there is nothing on screen to fade, so only the animation is stopped.
        if (this.points == null) {
            return;
        }
        // Fades alpha to 0 over 150 ms, then runs the end action.
        animate().alpha(0.0f).setDuration(150).withEndAction(new EndActionRunnable(23, this)).start();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        float[] corners = this.points;
        if (corners != null) {
            Path path = this.path;
            // The shared Path is reset each frame so earlier brackets do not pile up.
            path.reset();
            int index = 0;
            // Each corner gets a bracket: a short stroke toward the previous corner and one toward the next.
            while (true) {
                if (index >= 4) {
                    break;
                }
                float x = corners[index * 2];
                float y = corners[(index * 2) + 1];
                float nextX = corners[((index + 1) % 4) * 2];
                float nextY = corners[(((index + 1) % 4) * 2) + 1];
                // (index + 3) % 4 is the previous corner, so corner 0 points back toward corner 3
                // and the outline wraps around.
                Pair towardPrevious = clampedPoint(x, y, this, corners[(((index + 3) % 4) * 2)], corners[(((index + 3) % 4) * 2) + 1]);
                float startX = ((Number) towardPrevious.getFirst()).floatValue();
                float startY = ((Number) towardPrevious.getSecond()).floatValue();
                Pair towardNext = clampedPoint(x, y, this, nextX, nextY);
                float endX = ((Number) towardNext.getFirst()).floatValue();
                float endY = ((Number) towardNext.getSecond()).floatValue();
                // Each bracket is one open polyline, start to corner to end, and all four are
                // stroked in a single drawPath.
                path.moveTo(startX, startY);
                path.lineTo(x, y);
                path.lineTo(endX, endY);
                index++;
            }
            canvas.drawPath(path, this.paint);
        }
    }
}
