/*
 * Shows a live exposure countdown in the capture status text and reschedules itself every 100 ms
 * on the root layout until the deadline passes, then shows SAVING. Only the instance stored in the
 * activity's pendingHideTask keeps running, so replacing that field stops an older chain at its
 * next tick.
 */
package app.ui.tasks;

import android.os.SystemClock;

import app.camera.ui.CameraBinding;
import com.norberel.app.ui.MainActivity;
import common.TextFormatter;

import java.util.Arrays;
import kotlin.jvm.internal.Intrinsics;

public final class ExposureCountdown implements Runnable {
    public final MainActivity activity;
    /**
     * Target time on the SystemClock.elapsedRealtime scale, in milliseconds.
     */
    public final long deadline;

    public ExposureCountdown(MainActivity activity, long deadline) {
        this.activity = activity;
        this.deadline = deadline;
    }

    @Override
    public final void run() {
        MainActivity activity = this.activity;
        if (activity.pendingHideTask != this) {
            return;
        }
        long timeLeftMs = this.deadline - SystemClock.elapsedRealtime();
        CameraBinding binding = activity.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        String status;
        if (timeLeftMs > 0L) {
            double seconds = timeLeftMs / 1000.0;
            // From 10 s up the value is rounded up with no decimals, so 12300 ms shows 13; below
            // that it keeps one decimal, so 4567 ms shows 4.6.
            status = TextFormatter.join(
                    "EXPOSING ",
                    seconds >= 10 ?
                    String.format("%.0f", Arrays.copyOf(new Object[]{Double.valueOf(Math.ceil(seconds))}, 1)) :
                    String.format("%.1f", Arrays.copyOf(new Object[]{Double.valueOf(seconds)}, 1)),
                    "s");
        } else {
            status = "SAVING";
        }
        binding.captureStatusText.setText(status);
        // keep ticking until the exposure time has run out
        if (timeLeftMs > 0L) {
            CameraBinding binding2 = activity.binding;
            if (binding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            binding2.rootLayout.postDelayed(this, 100L);
        }
    }
}
