package app.widget;

import android.widget.LinearLayout;
import android.widget.TextView;

/** Views of the QR result pill: its root and its text. */
public final class ViewBindingHolder {
    public final LinearLayout first;
    public final TextView second;

    public ViewBindingHolder(LinearLayout first, TextView second) {
        this.first = first;
        this.second = second;
    }
}
