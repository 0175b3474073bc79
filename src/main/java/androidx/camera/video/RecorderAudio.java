package androidx.camera.video;

import androidx.camera.video.internal.encoder.EncoderFactory;

/** Recorder.Builder takes encoder factories only from its own package; the app's recorder sets them here. */
public final class RecorderAudio {
    private RecorderAudio() {
    }

    public static Recorder.Builder withAudioEncoder(Recorder.Builder builder, EncoderFactory factory) {
        return builder.setAudioEncoderFactory(factory);
    }

    public static Recorder.Builder withVideoEncoder(Recorder.Builder builder, EncoderFactory factory) {
        return builder.setVideoEncoderFactory(factory);
    }
}
