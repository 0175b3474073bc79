/*
 * A layout change listener bound to one TextView. On each layout change it looks up that view's
 * list of options, measures the widest option and compares the result with the width cached for
 * the view. When they differ, or no width is cached, it posts DispatchTask code 26 with the view
 * instead of resizing inside the callback.
 */
package app.ui.tasks;

import android.view.View;
import android.widget.TextView;

import com.norberel.app.ui.MainActivity;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class TextLayoutChangeListener implements View.OnLayoutChangeListener {
    public final MainActivity activity;
    public final TextView target;

    public TextLayoutChangeListener(MainActivity mainActivity, TextView textView) {
        this.activity = mainActivity;
        this.target = textView;
    }

    @Override
    public final void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        int i9 = MainActivity.DEFAULT_FLAG;
        MainActivity mainActivity = this.activity;
        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        TextView textView = this.target;
        Intrinsics.checkNotNullParameter(textView, "$value");
        List list = (List) mainActivity.valueOptions.get(textView);
        // Views without an entry in valueOptions are ignored.
        if (list != null) {
            // Measured on every layout change, even if the bounds passed to the callback did not
            // change.
            int width = MainActivity.measureMaxWidth(textView, list);
            Integer integer = (Integer) mainActivity.valueWidths.get(textView);
            // Only re-apply the sizing when the measured width differs from the cached one
            if (integer == null || integer.intValue() != width) {
                // Example: a cached width of 120 and a measured width of 140 posts the task, while
                // an equal width posts nothing; the work runs after this callback returns.
                textView.post(new app.dispatch.DispatchTask(mainActivity, 26, textView));
            }
        }
    }
}
