/*
 * Draws a composition guide over the preview. setGridType and setGridOpacity store the style and
 * invalidate the view. onDraw then redraws the chosen lines at the view's current size, in white
 * with the stored alpha.
 */
package com.norberel.app.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import app.camera.model.GridType;

/** Composition-grid overlay drawn over the camera preview. */
public final class GridView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private GridType gridType = GridType.NONE;
    private int gridOpacity = 100;

    public GridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // -1 is opaque white as a colour int; onDraw replaces the alpha.
        this.paint.setColor(-1);
        this.paint.setStyle(Paint.Style.STROKE);
        // The stroke is one density unit wide, about one dp.
        this.paint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
        setClickable(false);
        setWillNotDraw(false);
    }

    public final void setGridType(GridType type) {
        this.gridType = type;
        invalidate();
    }

    public final void setGridOpacity(int percent) {
        // Clamping to 0-100 keeps the alpha below in 0-255; 50 percent gives 127.
        this.gridOpacity = Math.max(0, Math.min(100, percent));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        this.paint.setAlpha(this.gridOpacity * 255 / 100);
        switch (this.gridType) {
            case THIRDS:
                drawLines(canvas, w, h, 1f / 3f, 2f / 3f);
                break;
            case FOURTHS:
                drawLines(canvas, w, h, 0.25f, 0.5f, 0.75f);
                break;
            case GOLDEN:
                drawLines(canvas, w, h, 0.382f, 0.618f);
                break;
            case CROSSHAIR:
                // Each crosshair arm reaches a twentieth of the shorter side; on a 1080x1920 view
                // that is 54 px.
                float size = Math.min(w, h) / 20f;
                canvas.drawLine(w / 2f - size, h / 2f, w / 2f + size, h / 2f, this.paint);
                canvas.drawLine(w / 2f, h / 2f - size, w / 2f, h / 2f + size, this.paint);
                break;
            // GridType.NONE and any type not listed draw nothing.
            default:
                break;
        }
    }

    private void drawLines(Canvas canvas, float w, float h, float... fractions) {
        for (float f : fractions) {
            // Each fraction gives one vertical and one horizontal line, so thirds draw a 3x3 grid.
            canvas.drawLine(w * f, 0f, w * f, h, this.paint);
            canvas.drawLine(0f, h * f, w, h * f, this.paint);
        }
    }
}
