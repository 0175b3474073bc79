package androidx.camera.video;

import androidx.camera.video.internal.encoder.EncoderFactory;

/** Recorder.Builder takes encoder factories only from its own package; the app's recorder sets them here. */
public final class RecorderAudio {
    private RecorderAudio() {
    }

    public static Recorder.Builder withAudioEncoder(Recorder.Builder builder, EncoderFactory factory) {
        return builder.setAudioEncoderFactory(factory);
    }

    /** The recorder's audio channel count (AudioSpec.CHANNEL_COUNT_MONO for a mono mix), which its builder doesn't take. */
    public static Recorder withAudioChannels(Recorder recorder, int channels) throws Exception {
        MediaSpec spec = recorder.mMediaSpec.fetchData().get();
        recorder.mMediaSpec.setState(spec.toBuilder().configureAudio(audio -> audio.setChannelCount(channels)).build());
        return recorder;
    }

    public static Recorder.Builder withVideoEncoder(Recorder.Builder builder, EncoderFactory factory) {
        return builder.setVideoEncoderFactory(factory);
    }
}
