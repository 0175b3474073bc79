/*
 * Shows the recording time on MainActivity. create stores the emitted seconds count. invokeSuspend
 * formats it as hours, minutes and seconds into textView193, then calls
 * updateRecordPillVisibility. invoke runs a fresh instance for each value without suspending.
 */
package app.ui.tasks;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import com.norberel.app.ui.MainActivity;

import app.camera.ui.CameraBinding;

import kotlin.ResultKt;

import java.util.Arrays;
import java.util.Locale;

public final class RecordingTimerCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public long elapsedSeconds;
    public final MainActivity activity;

    public RecordingTimerCoroutine(MainActivity mainActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = mainActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        RecordingTimerCoroutine recordingTimerCoroutine = new RecordingTimerCoroutine(this.activity, continuation);
        // Any Number is accepted, and its long value is kept.
        recordingTimerCoroutine.elapsedSeconds = ((Number) obj).longValue();
        return recordingTimerCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Number) obj).longValue();
        ((RecordingTimerCoroutine) create(Long.valueOf(((Number) obj).longValue()), (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        long longValue = this.elapsedSeconds;
        MainActivity mainActivity = this.activity;
        CameraBinding cameraBinding = mainActivity.binding;
        if (cameraBinding != null) {
            mainActivity.getCameraState().getClass();
            // Seconds left after whole hours, used for the minute field. For example, 3725 s gives
            // 3725/3600 = 1 hour, 125/60 = 2 minutes and 3725 % 60 = 5 seconds, shown as 01:02:05.
            long j = longValue % 3600;
            // Locale.US fixes the digit format regardless of device locale. Hours are not capped,
            // so 100 hours or more print three digits.
            cameraBinding.textView193.setText(String.format(Locale.US, "%02d:%02d:%02d", Arrays.copyOf(new Object[]{Long.valueOf(longValue / 3600), Long.valueOf(j / 60), Long.valueOf(longValue % 60)}, 3)));
            mainActivity.updateRecordPillVisibility();
            return Unit.INSTANCE;
        }
        // Reached when binding has not been set yet; it throws instead of updating the timer.
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }
}
