/*
 * Layout listener that picks the long or the short stability label depending on the room left in
 * its pill. On each layout change it sums left offsets from the label up through its parents to
 * the pill. It subtracts that sum from the pill's width minus its end padding and compares the
 * result with the measured width of the full text. A change of text is posted to the label's queue
 * rather than applied inside the layout pass.
 */
package app.ui.tasks;

import android.graphics.Paint;
import android.view.ViewParent;

import com.norberel.app.ui.MainActivity;

import app.dispatch.DispatchTask;
import kotlin.jvm.internal.Intrinsics;

public final class LabelFitListener implements android.view.View.OnLayoutChangeListener {
    public final android.widget.TextView label;
    public final android.view.ViewGroup column;
    public final android.view.View pill;

    public LabelFitListener(android.widget.TextView textView, android.view.ViewGroup viewGroup, android.view.View view) {
        this.label = textView;
        this.column = viewGroup;
        this.pill = view;
    }

    @Override
    public final void onLayoutChange(android.view.View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        int i9 = MainActivity.classInit;
        android.widget.TextView textView = this.label;
        Intrinsics.checkNotNullParameter(textView, "$label");
        android.view.View node = this.column;
        Intrinsics.checkNotNullParameter(node, "$column");
        android.view.View view2 = this.pill;
        Intrinsics.checkNotNullParameter(view2, "$pill");
        // Offset of the label inside the pill
        float left = textView.getLeft();
        // Starting at column, each left offset is added until the pill is reached, whose own left
        // is not counted; the walk also stops if a parent is not a View. Example: label left 8 and
        // column left 20 give 28.
        while (node != view2) {
            left += node.getLeft();
            ViewParent parent2 = node.getParent();
            node = parent2 instanceof android.view.View ? (android.view.View) parent2 : null;
            if (node == null) {
                break;
            }
        }
        // For example, pill width 200, end padding 12 and offset 28 leave 160 px for the text.
        float width = (view2.getWidth() - view2.getPaddingEnd()) - left;
        Paint paint = textView.getPaint();
        String labelText;
        if (width >= paint.measureText("STABILITY")) {
            labelText = "STABILITY";
        } else {
            labelText = "STAB";
        }
        // Returning on equal text avoids posting an update, and with it a relayout that would call
        // this listener again.
        if (Intrinsics.areEqual(textView.getText(), labelText)) {
            return;
        }
        textView.post(new DispatchTask(textView, 24, labelText));
    }
}
