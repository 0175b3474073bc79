/*
 * Receives the outcome of recording preparation as a string and forwards it, along with the
 * captured recorder, config, rotations and preparation time, to a RecordingStartAction posted on
 * the engine's GL thread. A null string leads down RecordingStartAction's start path, and a
 * non-null one aborts the take.
 */
package app.camera2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class RecordingStartPrompt extends Lambda implements Function1 {
    public final Camera2Engine engine;
    public final VideoRecorder recorder;
    public final VideoConfig config;
    public final int targetRotation;
    public final int rotationHint;
    public final long prepareMs;

    public RecordingStartPrompt(Camera2Engine camera2Engine, VideoRecorder videoRecorder, VideoConfig videoConfig, int i, int i2, long j) {
        super(1);
        this.engine = camera2Engine;
        this.recorder = videoRecorder;
        this.config = videoConfig;
        this.targetRotation = i;
        this.rotationHint = i2;
        this.prepareMs = j;
    }

    @Override
    public final Object invoke(Object obj) {
        String str = (String) obj;
        VideoConfig videoConfig = this.config;
        int i = this.targetRotation;
        int i2 = this.rotationHint;
        long j = this.prepareMs;
        Camera2Engine camera2Engine = this.engine;
        camera2Engine.postToGlThread(new RecordingStartAction(camera2Engine, this.recorder, str, videoConfig, i, i2, j));
        return Unit.INSTANCE;
    }
}
