package focus;

import app.camera2.Camera2Engine;
import app.camera2.VideoRecorder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Kind 4: a recorder's error listener. The error is already on the recorder; the take is finished
 * on the GL thread if this recorder is still the active one.
 */
public final class FaceFocusListener extends Lambda implements Function1 {
    public final Camera2Engine engine;
    public final int kind;
    public final VideoRecorder recorder;

    public FaceFocusListener(Camera2Engine engine, int kind, VideoRecorder recorder) {
        super(1);
        this.engine = engine;
        this.kind = kind;
        this.recorder = recorder;
    }

    @Override
    public final Object invoke(Object error) {
        Camera2Engine engine = this.engine;
        VideoRecorder recorder = this.recorder;
        engine.postToGlThread(() -> {
            if (engine.activeRecording == recorder) {
                Camera2Engine.finishRecording(engine);
            }
        });
        return Unit.INSTANCE;
    }
}
