/*
 * LinearLayout that rewrites the height measure spec from its OptionSheet's state before normal
 * measuring. In the side layout the spec passes through unchanged.
 */
package app.ui.tasks;

import android.view.View;
import android.widget.LinearLayout;

public final class ConstrainedLinearLayout extends LinearLayout {
    public final OptionSheet host;

    public ConstrainedLinearLayout(OptionSheet optionSheet) {
        super(optionSheet.activity);
        this.host = optionSheet;
    }

    @Override // android.view.View
    public final void onMeasure(int i, int i2) {
        OptionSheet optionSheet = this.host;
        // in the bottom layout the height is fixed while dragging and capped otherwise
        if (!optionSheet.isSideLayout) {
            if (optionSheet.isDragging) {
                // 1073741824 is MeasureSpec.EXACTLY, which pins the height to expandedHeight
                // whatever the parent offered.
                i2 = View.MeasureSpec.makeMeasureSpec(optionSheet.expandedHeight, 1073741824);
            } else {
                int size = View.MeasureSpec.getSize(i2);
                int mode = View.MeasureSpec.getMode(i2);
                int i3 = optionSheet.sheetMaxHeight;
                // Mode 0 is UNSPECIFIED. For example, with sheetMaxHeight 800, an AT_MOST 1200
                // spec becomes AT_MOST 800, and an unspecified spec also becomes AT_MOST 800.
                if (mode == 0) {
                    size = i3;
                } else {
                    size = Math.min(size, i3);
                }
                // Integer.MIN_VALUE is MeasureSpec.AT_MOST, so the content may end up shorter than
                // the cap.
                i2 = View.MeasureSpec.makeMeasureSpec(size, Integer.MIN_VALUE);
            }
        }
        super.onMeasure(i, i2);
    }
}
