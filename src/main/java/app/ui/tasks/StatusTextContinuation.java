package app.ui.tasks;

import android.widget.TextView;

import com.norberel.app.ui.MainActivity;

import app.core.x6;

/**
 * Coroutine block that shows or hides the status text and records the text as the activity's
 * cameraId.
 */
public final class StatusTextContinuation extends B2.i_2 implements I2.p_2 {
    public Object text;
    public final MainActivity activity;

    public StatusTextContinuation(MainActivity activity, z2.d_2 completion) {
        super(2, completion);
        this.activity = activity;
    }

    @Override
    public final z2.d_2 create(Object text, z2.d_2 completion) {
        StatusTextContinuation continuation = new StatusTextContinuation(this.activity, completion);
        continuation.text = text;
        return continuation;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((StatusTextContinuation) create((String) value, (z2.d_2) completion)).invokeSuspend(u2.j_2.a);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        A2.a_2 suspended = A2.a_2.COROUTINE_SUSPENDED;
        x6.b(value);
        String text = (String) this.text;
        MainActivity activity = this.activity;
        TextView statusTextView = activity.statusTextView;
        u2.j_2 unit = u2.j_2.a;
        // If the view is not there yet, nothing is changed, not even cameraId.
        if (statusTextView == null) {
            return unit;
        }
        activity.cameraId = text;
        // Null text hides the view. cameraId is assigned before updateStorageText in both
        // branches.
        if (text == null) {
            statusTextView.setVisibility(8);
            activity.updateStorageText();
        } else {
            activity.updateStorageText();
            // Texts containing "(No " are shown in the warning colour
            statusTextView.setTextColor(Q2.f_2.j(text, "(No ", false) ? -680437 : -1996488705);
            statusTextView.setVisibility(0);
        }
        return unit;
    }
}
