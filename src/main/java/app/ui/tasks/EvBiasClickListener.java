/*
 * Click handler for an exposure-bias editor, built in one of two shapes that the constructor
 * chooses: mode 0 applies the typed value and mode 1 resets it. Both shapes share the edit field,
 * the status line and the activity. callback holds a Function1 that takes the Float when applying,
 * or a Function0 when resetting, and onClick casts it according to mode. After the callback runs,
 * the status line and a toast are updated to match.
 */
package app.ui.tasks;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.norberel.app.ui.MainActivity;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Function;
import kotlin.text.StringsKt;

public final class EvBiasClickListener implements View.OnClickListener {
    public final int mode;
    public final Function callback;
    public final EditText editText;
    public final TextView statusText;
    public final MainActivity activity;

    /**
     * Reset shape: mode 1, with a callback that takes no argument.
     */
    public EvBiasClickListener(Function0 callback, EditText editText, TextView statusText, MainActivity activity) {
        this.mode = 1;
        this.callback = callback;
        this.editText = editText;
        this.statusText = statusText;
        this.activity = activity;
    }

    /**
     * Apply shape: mode 0, with a callback that receives the parsed Float.
     */
    public EvBiasClickListener(EditText editText, MainActivity activity, Function1 callback, TextView statusText) {
        this.mode = 0;
        this.editText = editText;
        this.activity = activity;
        this.callback = callback;
        this.statusText = statusText;
    }

    @Override
    public final void onClick(final View view) {
        final MainActivity activity = this.activity;
        final TextView statusText = this.statusText;
        final EditText editText = this.editText;
        final Function callback = this.callback;
        switch (this.mode) {
            case 0:
                int i = MainActivity.classInit;
                String str = "$editText";
                Intrinsics.checkNotNullParameter(editText, str);
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Function1 onApply = (Function1) callback;
                Intrinsics.checkNotNullParameter(onApply, "$onApply");
                Intrinsics.checkNotNullParameter(statusText, "$statusText");
                // Whitespace is trimmed before parsing, so " -1.5 " gives -1.5f; text that is not
                // a number gives null.
                Float floatOrNull = StringsKt.toFloatOrNull(StringsKt.trim((CharSequence) editText.getText().toString()).toString());
                // On unparseable input only a long toast is shown; the callback and the status
                // line are left as they were.
                if (floatOrNull == null) {
                    Toast.makeText(activity, "Enter a number, e.g. -1.5", 1).show();
                    return;
                }
                onApply.invoke(floatOrNull);
                // Only exactly 0.0 is reported as no bias; for example 0.5 gives "Live EV bias
                // active (0.5)".
                statusText.setText((floatOrNull.floatValue() != 0.0f ? "Live EV bias active (" + floatOrNull + ")" : "No EV bias (0.0)"));
                Toast.makeText(activity, "Applied live, check the preview now", 0).show();
                return;
            default:
                int i2 = MainActivity.classInit;
                Function0 onReset = (Function0) callback;
                Intrinsics.checkNotNullParameter(onReset, "$onReset");
                Intrinsics.checkNotNullParameter(editText, "$editText");
                Intrinsics.checkNotNullParameter(statusText, "$statusText");
                Intrinsics.checkNotNullParameter(activity, "this$0");
                onReset.invoke();
                // The field and the status are set straight to the zero state after the callback,
                // without going through the parse path.
                editText.setText("0.00");
                statusText.setText("No EV bias (0.0)");
                Toast.makeText(activity, "EV bias reset to 0", 0).show();
                return;
        }
    }
}
