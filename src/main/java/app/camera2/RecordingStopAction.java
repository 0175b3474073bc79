package app.camera2;

import I2.Function0;
import J2.Lambda;
import u2.Unit;

/**
 * Kind 0 finishes the recording on the current thread. Any other kind posts a kind 0 action to the
 * GL thread.
 */
public final class RecordingStopAction extends Lambda implements Function0 {
    public final int kind;
    public final CameraEngine engine;
    public final VideoRecorder recorder;

    public RecordingStopAction(CameraEngine cameraEngine, VideoRecorder videoRecorder, int kind) {
        super(0);
        this.kind = kind;
        this.engine = cameraEngine;
        this.recorder = videoRecorder;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Ends the recording with a storage error if this recorder is still the active one.
                CameraEngine cameraEngine = this.engine;
                // The identity check stops a late action from ending a newer recording.
                if (cameraEngine.activeRecording == this.recorder) {
                    // This message is stored in lastMimeType before the recording is finished.
                    cameraEngine.activeRecording.lastMimeType = "Recording error: Insufficient Storage";
                    CameraEngine.finishRecording(cameraEngine);
                }
                return Unit.a;
            default:
                // Re-posts the kind 0 action to the GL thread.
                CameraEngine cameraEngine2 = this.engine;
                cameraEngine2.postToGlThread(new RecordingStopAction(cameraEngine2, this.recorder, 0));
                return Unit.a;
        }
    }
}
