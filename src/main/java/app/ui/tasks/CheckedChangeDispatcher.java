/*
 * Checked-change listener whose target type depends on kind. For kind 0 the target is a Function1
 * that receives the new checked state boxed as a Boolean. For any other kind it is a Chip, and the
 * event is forwarded to the listener stored on it.
 */
package app.ui.tasks;

import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;
import com.norberel.app.ui.MainActivity;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class CheckedChangeDispatcher implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    /**
     * Cast at event time rather than in the constructor, so a wrong type shows up only on the
     * first change.
     */
    public final Object target;

    public CheckedChangeDispatcher(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        Object obj = this.target;
        // kind 0 forwards to a callback, any other kind to the chip's own listener
        switch (this.kind) {
            case 0:
                int i = MainActivity.DEFAULT_FLAG;
                Function1 resultCallback = (Function1) obj;
                Intrinsics.e("$onChanged", resultCallback);
                Intrinsics.e("<anonymous parameter 0>", compoundButton);
                // Only the new state is passed on; the button that changed is dropped.
                resultCallback.invoke(Boolean.valueOf(z));
                return;
            default:
                CompoundButton.OnCheckedChangeListener onCheckedChangeListener = ((Chip) obj).i;
                // When no listener is stored the event is silently ignored.
                if (onCheckedChangeListener != null) {
                    onCheckedChangeListener.onCheckedChanged(compoundButton, z);
                    return;
                }
                return;
        }
    }
}
