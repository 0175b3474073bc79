/*
 * Runs one engine step, chosen by kind, against shared Camera2Engine state. Kinds 3 and 8 set
 * recordingPaused and mark the active recording's timestamps, kind 4 ends the hold state, and any
 * other kind holds the preview.
 */
package app.camera2;

import android.util.Log;

/** Small engine steps run on the GL thread: 3 pause, 4 first frame of a session, 7 hold the preview, 8 resume. */
public final class CameraEngineTask implements Runnable {
    public final Camera2Engine engine;
    public final int kind;

    public CameraEngineTask(Camera2Engine engine, int kind) {
        this.engine = engine;
        this.kind = kind;
    }

    @Override
    public final void run() {
        Camera2Engine engine = this.engine;
        // Marks are shifted back by frameLatencyNanos. For example, now 5,000,000,000 with latency
        // 30,000,000 marks 4,970,000,000.
        long now = System.nanoTime();
        switch (this.kind) {
            case 3:
                engine.recordingPaused = true;
                VideoRecorder active = engine.activeRecording;
                // The flag is set even without a recording. The log appears only when pauseAt
                // returns non-null.
                if (active != null && active.timestampQueue.pauseAt(now - engine.frameLatencyNanos) != null) {
                    Log.i("Camera2Engine", "Recording paused");
                }
                return;
            case 8:
                engine.recordingPaused = false;
                VideoRecorder resumed = engine.activeRecording;
                if (resumed != null && resumed.timestampQueue.resumeAt(now - engine.frameLatencyNanos) != null) {
                    Log.i("Camera2Engine", "Recording resumed");
                }
                return;
            case 4:
                // Cancels any pending holdTicker first. The colour and torch changes apply only
                // while the frame colour is still HOLD.
                engine.mainHandler.removeCallbacks(engine.holdTicker);
                if (engine.frameColour == FrameColour.HOLD) {
                    engine.frameColour = FrameColour.LIVE;
                    engine.torchState = FrameColour.HOLD;
                }
                return;
            default:
                engine.holdPreview();
                return;
        }
    }
}
