package androidx.camera.video;

import androidx.camera.video.internal.encoder.EncoderFactory;

/** Recorder.Builder takes an audio encoder factory only from its own package; the app's recorder sets it here. */
public final class RecorderAudio {
    private RecorderAudio() {
    }

    public static Recorder.Builder withAudioEncoder(Recorder.Builder builder, EncoderFactory factory) {
        return builder.setAudioEncoderFactory(factory);
    }
}
