/*
 * For each emitted string, stores it in the activity's cameraId field and updates the status text
 * view. Null hides the view, and any other value shows it in a colour picked from its content.
 * invoke runs invokeSuspend at once, which never suspends.
 */
package app.ui.tasks;

import kotlin.text.StringsKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import android.widget.TextView;

import com.norberel.app.ui.MainActivity;

import kotlin.ResultKt;

public final class StatusTextContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object text;
    public final MainActivity activity;

    public StatusTextContinuation(MainActivity activity, Continuation completion) {
        super(2, completion);
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object text, Continuation completion) {
        StatusTextContinuation continuation = new StatusTextContinuation(this.activity, completion);
        continuation.text = text;
        return continuation;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((StatusTextContinuation) create((String) value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(value);
        String text = (String) this.text;
        MainActivity activity = this.activity;
        TextView statusTextView = activity.statusTextView;
        Unit unit = Unit.INSTANCE;
        // If the view does not exist yet, the emission is dropped and cameraId is left unchanged.
        if (statusTextView == null) {
            return unit;
        }
        // Assigned before either branch, including a null value.
        activity.cameraId = text;
        if (text == null) {
            statusTextView.setVisibility(8);
            // updateStorageText is called in both branches; only the non-null branch also sets
            // colour and visibility.
            activity.updateStorageText();
        } else {
            activity.updateStorageText();
            // Texts containing "(No " are shown in the warning colour
            statusTextView.setTextColor(StringsKt.contains(text, "(No ", false) ? -680437 : -1996488705);
            statusTextView.setVisibility(0);
        }
        return unit;
    }
}
