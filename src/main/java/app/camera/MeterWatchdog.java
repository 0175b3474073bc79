package app.camera;

import android.media.AudioRecord;
import android.os.Handler;
import android.os.SystemClock;

import app.camera.model.AppLog;

/**
 * Checks the audio level meter every 2 s while it runs. A meter whose last level is older than
 * that is stalled: its recorder is stopped, so the meter loop's failed reads restart it.
 */
public final class MeterWatchdog implements Runnable {
    static final long INTERVAL_MS = 2000L;

    public final CameraController controller;
    public final Handler handler;

    public MeterWatchdog(CameraController controller, Handler handler) {
        this.controller = controller;
        this.handler = handler;
    }

    @Override
    public final void run() {
        CameraController controller = this.controller;
        if (!controller.meterRunning || controller.meterWatchdog != this) {
            return;
        }
        long silentMs = SystemClock.elapsedRealtime() - controller.lastMeterUpdateMs;
        AudioRecord record = controller.meterRecord;
        if (silentMs > INTERVAL_MS && record != null) {
            AppLog.logWarning(CameraController.TAG, "Audio meter stalled for " + silentMs + " ms; stopping its recorder.");
            try {
                record.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        handler.postDelayed(this, INTERVAL_MS);
    }
}
