package app.camera2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

/**
 * Kind 0 finishes the recording on the current thread. Any other kind posts a kind 0 action to the
 * GL thread.
 */
public final class RecordingStopAction extends Lambda implements Function0 {
    public final int kind;
    public final Camera2Engine engine;
    public final VideoRecorder recorder;

    public RecordingStopAction(Camera2Engine cameraEngine, VideoRecorder videoRecorder, int kind) {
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
                Camera2Engine cameraEngine = this.engine;
                // The identity check stops a late action from ending a newer recording.
                if (cameraEngine.activeRecording == this.recorder) {
                    // This message is stored in storageError before the recording is finished.
                    cameraEngine.activeRecording.storageError = "Recording error: Insufficient Storage";
                    Camera2Engine.finishRecording(cameraEngine);
                }
                return Unit.INSTANCE;
            default:
                // Re-posts the kind 0 action to the GL thread.
                Camera2Engine cameraEngine2 = this.engine;
                cameraEngine2.postToGlThread(new RecordingStopAction(cameraEngine2, this.recorder, 0));
                return Unit.INSTANCE;
        }
    }
}
