/*
 * Coroutine body run for each emitted notice string: a non-null message is logged, shown as a long
 * toast, and then cleared by writing null back to the controller's pendingNotice.
 */
package app.ui.tasks;

import android.widget.Toast;

import com.norberel.app.ui.MainActivity;

import app.camera.model.AppLog;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Shows a pending notice as a toast and then clears it.
 */
public final class NoticeToastDisplay extends SuspendLambda implements Function2<Object, Object, Object> {

    public final MainActivity activity;
    /**
     * Holds the emitted message for this run; null is allowed.
     */
    public Object message;

    public NoticeToastDisplay(MainActivity mainActivity, Continuation completion) {
        super(2, completion);
        this.activity = mainActivity;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        NoticeToastDisplay noticeToastDisplay = new NoticeToastDisplay(this.activity, completion);
        noticeToastDisplay.message = value;
        return noticeToastDisplay;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        final String message = (String) value;
        return ((NoticeToastDisplay) create(message, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        String notice = (String) this.message;
        // Null means no notice, so if the null written below comes back here, nothing is shown.
        if (notice != null) {
            AppLog.logInfo("MainActivity", "Notice shown: ".concat(notice));
            Toast.makeText(this.activity, notice, 1).show();
            int defaultFlag = MainActivity.DEFAULT_FLAG;
            // Cleared only after the toast is queued, so each notice value is shown once.
            this.activity.getCameraState().controller.pendingNotice.setValue(null);
        }
        return Unit.INSTANCE;
    }
}
