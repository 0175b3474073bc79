/*
 * On each animation frame, the view's corner points are blended from pointBufferX toward
 * pointBufferY by the animated fraction, then the view is redrawn.
 */
package listeners;

import android.animation.ValueAnimator;

import app.ui.tasks.TapIndicatorView;

/**
 * Animation frame callbacks selected by kind: 2 moves a TapIndicatorView's corners from its start
 * quad toward its target quad.
 */
public final class AnimatorUpdateHandler implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final Object target;

    public AnimatorUpdateHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        TapIndicatorView view = (TapIndicatorView) this.target;
        float[] from = view.pointBufferX;
        float[] to = view.pointBufferY;
        // Nothing is drawn until both end quads are set.
        if (from == null || to == null) {
            return;
        }
        // The animator must yield Float values. A t of 0 gives from and 1 gives to; for example,
        // from 10, to 30 and t 0.25 give 15.
        float t = (Float) animation.getAnimatedValue();
        float[] points = view.points;
        // A new array is made when the current one is either end buffer, so writing in place never
        // changes them, or when its length differs.
        if (points == null || points == to || points == from || points.length != to.length) {
            points = new float[to.length];
        }
        for (int i = 0; i < to.length; i++) {
            points[i] = from[i] + (to[i] - from[i]) * t;
        }
        view.points = points;
        view.invalidate();
    }
}
