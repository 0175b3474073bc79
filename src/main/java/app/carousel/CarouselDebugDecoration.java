/*
 * Draws debug lines over a RecyclerView that uses a CarouselLayoutManager. For each entry in items
 * it sets the paint colour and draws one line whose orientation and end points come from the
 * layout manager.
 */
package app.carousel;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.carousel.CarouselLayoutManager;

import j0.F_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CarouselDebugDecoration extends F_2
{

    public final Paint paint;
    public final List items;

    public CarouselDebugDecoration()
    {
        this.paint = new Paint();
        this.paint.setStrokeWidth(5.0F);
        this.paint.setColor(-65281);
        this.items = Collections.unmodifiableList(new ArrayList());
    }

    @Override
    public final void b(Canvas c, RecyclerView parent)
    {
        // Stroke width is reloaded from a dimension resource on each draw, replacing the 5px set
        // in the constructor.
        this.paint.setStrokeWidth(parent.getResources().getDimension(2131099885));

        for (CarouselItem item : (List<CarouselItem>) this.items)
        {
            // Linear blend from magenta towards blue at a fraction of zero
            float alpha = Color.alpha(-65281) * (1.0F - 0.0F) + Color.alpha(-16776961) * 0.0F;
            float red = Color.red(-65281) * (1.0F - 0.0F) + Color.red(-16776961) * 0.0F;
            float green = Color.green(-65281) * (1.0F - 0.0F) + Color.green(-16776961) * 0.0F;
            float blue = Color.blue(-65281) * (1.0F - 0.0F) + Color.blue(-16776961) * 0.0F;
            int fillColor = Color.argb((int)alpha, (int)red, (int)green, (int)blue);
            this.paint.setColor(fillColor);
            // When C0() is true the line is vertical at x=0 from p.e() to p.a(); otherwise it is
            // horizontal at y=0 from p.b() to p.c(). The cast requires the parent's layout manager
            // to be a CarouselLayoutManager.
            if (((CarouselLayoutManager)parent.getLayoutManager()).C0())
            {
                c.drawLine(0.0F, ((CarouselLayoutManager)parent.getLayoutManager()).p.e(), 0.0F, ((CarouselLayoutManager)parent.getLayoutManager()).p.a(), this.paint);
            } else
            {
                c.drawLine(((CarouselLayoutManager)parent.getLayoutManager()).p.b(), 0.0F, ((CarouselLayoutManager)parent.getLayoutManager()).p.c(), 0.0F, this.paint);
            }
        }
    }
}
