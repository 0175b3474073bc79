/*
 * Creates an EncoderImpl for each config and wraps it in a ProcessingEncoder only when some audio
 * processing is requested. The constructor settings decide which helpers exist. A positive dither
 * amplitude creates a BiquadFilter, and enableResampling creates a RollingLevelMeter, each sized
 * by the config's sample rate and channel count.
 */
package app.camera.tenbit;

import androidx.camera.video.internal.encoder.AudioEncoderConfig;
import androidx.camera.video.internal.encoder.Encoder;
import androidx.camera.video.internal.encoder.EncoderConfig;
import androidx.camera.video.internal.encoder.EncoderFactory;
import androidx.camera.video.internal.encoder.EncoderImpl;
import androidx.camera.video.internal.encoder.InvalidConfigException;

import java.util.concurrent.Executor;

import kotlin.jvm.internal.Intrinsics;

public final class ProcessingEncoderFactory implements EncoderFactory {
    public static volatile String status = "";
    public final boolean enableResampling;
    public final float ditherAmplitude;
    public final float gain;

    public ProcessingEncoderFactory(float gain, float ditherAmplitude, boolean enableResampling) {
        this.gain = gain;
        this.enableResampling = enableResampling;
        this.ditherAmplitude = ditherAmplitude;
    }

    @Override
    public final Encoder createEncoder(Executor executor, EncoderConfig config, int backendType) throws InvalidConfigException {
        BiquadFilter mixer;
        RollingLevelMeter resampler;
        Intrinsics.checkNotNullParameter(executor, "executor");
        Intrinsics.checkNotNullParameter(config, "config");
        EncoderImpl encoder = new EncoderImpl(executor, config, backendType);
        float gain = this.gain;
        boolean enableResampling = this.enableResampling;
        float ditherAmplitude = this.ditherAmplitude;
        // Example: gain 0, resampling off and dither 0 return the bare EncoderImpl; a gain of 0.5
        // alone is enough to wrap it.
        if (gain == 0.0f && !enableResampling && ditherAmplitude <= 0.0f) {
            return encoder;
        }
        // Non-audio configs fall back to 2 channels and 48000 Hz; a channel count below 1 is
        // raised to 1.
        AudioEncoderConfig audioConfig = config instanceof AudioEncoderConfig ? (AudioEncoderConfig) config : null;
        int channels = audioConfig != null ? audioConfig.getChannelCount() : 2;
        if (channels < 1) {
            channels = 1;
        }
        int rate = audioConfig != null ? audioConfig.getCaptureSampleRate() : 48000;
        if (ditherAmplitude > 0.0f) {
            mixer = new BiquadFilter(ditherAmplitude, rate, channels);
        } else {
            mixer = null;
        }
        if (enableResampling) {
            resampler = new RollingLevelMeter(rate, channels);
        } else {
            resampler = null;
        }
        // enableResampling is passed on as the wrapper's enabled flag, alongside gain.
        return new ProcessingEncoder(encoder, this.gain, this.enableResampling, mixer, resampler, channels);
    }
}
