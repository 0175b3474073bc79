package app.ui.tasks;

import com.norberel.app.ui.MainActivity;

import app.camera.ui.CameraBinding;

import app.core.x6;

import java.util.Arrays;
import java.util.Locale;

public final class RecordingTimerCoroutine extends B2.i_2 implements I2.p_2 {
    public long elapsedSeconds;
    public final MainActivity activity;

    public RecordingTimerCoroutine(MainActivity mainActivity, z2.d_2 continuation) {
        super(2, continuation);
        this.activity = mainActivity;
    }

    @Override
    public final z2.d_2 create(Object obj, z2.d_2 continuation) {
        RecordingTimerCoroutine recordingTimerCoroutine = new RecordingTimerCoroutine(this.activity, continuation);
        // The emitted value is the elapsed time in whole seconds.
        recordingTimerCoroutine.elapsedSeconds = ((Number) obj).longValue();
        return recordingTimerCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Number) obj).longValue();
        ((RecordingTimerCoroutine) create(Long.valueOf(((Number) obj).longValue()), (z2.d_2) obj2)).invokeSuspend(u2.j_2.a);
        return u2.j_2.a;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        A2.a_2 suspended = A2.a_2.COROUTINE_SUSPENDED;
        x6.b(obj);
        long longValue = this.elapsedSeconds;
        MainActivity mainActivity = this.activity;
        CameraBinding cameraBinding = mainActivity.binding;
        if (cameraBinding != null) {
            mainActivity.getCameraState().getClass();
            // Example: 3725 s gives hours 1, remainder 125, minutes 2, seconds 5, so "01:02:05".
            // Hours never wrap, so 360000 s shows "100:00:00". Locale.US keeps the digits ASCII.
            long j = longValue % 3600;
            cameraBinding.textView193.setText(String.format(Locale.US, "%02d:%02d:%02d", Arrays.copyOf(new Object[]{Long.valueOf(longValue / 3600), Long.valueOf(j / 60), Long.valueOf(longValue % 60)}, 3)));
            mainActivity.updateRecordPillVisibility();
            return u2.j_2.a;
        }
        J2.k_2.h("binding");
        throw null;
    }
}
