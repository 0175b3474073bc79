package app.ui.tasks;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * Shows one content layout capped at maxHeight dp. The content is pinned to the top at full width,
 * and a bottom fade is added when it is taller than the cap.
 */
public final class ScrollFadeLayout extends FrameLayout {
    public final LinearLayout content;
    public final OptionSheet layoutHelper;
    public final int maxHeight;

    public ScrollFadeLayout(LinearLayout content, OptionSheet layoutHelper, int maxHeight, Activity activity) {
        super(activity);
        this.content = content;
        this.layoutHelper = layoutHelper;
        this.maxHeight = maxHeight;
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        View content = this.content;
        // The child keeps its full measured height even when that is taller than this frame.
        content.layout(0, 0, right - left, content.getMeasuredHeight());
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width follows the parent spec as MATCH_PARENT; a height spec of mode 0 (UNSPECIFIED)
        // lets the content report its full natural height.
        int childMeasureSpec = ViewGroup.getChildMeasureSpec(widthMeasureSpec, 0, -1);
        int makeMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
        View content = this.content;
        content.measure(childMeasureSpec, makeMeasureSpec);
        // maxHeight is in dp and is converted to pixels by the sheet helper.
        int maxHeightPx = this.layoutHelper.dp(this.maxHeight);
        GradientDrawable drawable;
        // Content taller than the cap gets a fade to the surface colour at the bottom
        if (content.getMeasuredHeight() > maxHeightPx) {
            GradientDrawable.Orientation orientation = GradientDrawable.Orientation.TOP_BOTTOM;
            int surface = OptionSheet.SURFACE;
            int[] colors = new int[4];
            int surface1 = OptionSheet.SURFACE;
            // Four evenly spaced stops: fully transparent surface through the first two, 0x88
            // alpha at the third, opaque surface at the bottom.
            colors[0] = surface1 & 0xffffff;
            colors[1] = surface1 & 0xffffff;
            colors[2] = 0xffffff & surface1 | 0x88000000;
            colors[3] = surface1;
            drawable = new GradientDrawable(orientation, colors);
        } else {
            // A null foreground removes any fade set by an earlier measure pass.
            drawable = null;
        }
        setForeground(drawable);
        // Example: content 900px with a 600px cap gives height 600 with the fade; content 400px
        // gives 400 and no fade.
        setMeasuredDimension(View.MeasureSpec.getSize(widthMeasureSpec), Math.min(content.getMeasuredHeight(), maxHeightPx));
    }
}
