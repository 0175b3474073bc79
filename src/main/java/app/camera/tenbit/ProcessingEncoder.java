/*
 * Encoder decorator that forwards every lifecycle, callback and info call to a wrapped EncoderImpl
 * and alters only getInput. ProcessingInputProvider creates the input once, on the first getInput
 * call, reading this object's delegate and audio settings. Later calls return the same object, so
 * a byte-buffer input is wrapped just once.
 */
package app.camera.tenbit;

import androidx.camera.video.internal.encoder.Encoder;
import androidx.camera.video.internal.encoder.EncoderCallback;
import androidx.camera.video.internal.encoder.EncoderImpl;
import androidx.camera.video.internal.encoder.EncoderInfo;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;

import kotlin.jvm.internal.Intrinsics;

public final class ProcessingEncoder implements Encoder {
    public final Encoder delegate;
    public final int channelCount;
    /**
     * A Kotlin lazy built with the default synchronized mode, so concurrent first calls still
     * create a single input.
     */
    public final kotlin.Lazy input;
    public final BiquadFilter mixer;
    public final boolean enabled;
    public final float gain;
    public final RollingLevelMeter resampler;

    public ProcessingEncoder(EncoderImpl delegate, float gain, boolean enabled, BiquadFilter mixer, RollingLevelMeter resampler, int channelCount) {
        this.delegate = delegate;
        this.gain = gain;
        this.enabled = enabled;
        this.mixer = mixer;
        this.resampler = resampler;
        this.channelCount = channelCount;
        // Created after the other fields are set; the provider reads them when the lazy is first
        // resolved, not here.
        this.input = kotlin.LazyKt.lazy(new ProcessingInputProvider(this));
    }

    @Override
    public final int getConfiguredBitrate() {
        return this.delegate.getConfiguredBitrate();
    }

    @Override
    public final EncoderInfo getEncoderInfo() {
        EncoderInfo encoderInfo = this.delegate.getEncoderInfo();
        // The check throws instead of passing on a null from the delegate.
        Intrinsics.checkNotNullExpressionValue(encoderInfo, "getEncoderInfo(...)");
        return encoderInfo;
    }

    @Override
    public final EncoderInput getInput() {
        // The first call here runs ProcessingInputProvider.invoke.
        Object value = this.input.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
        return (EncoderInput) value;
    }

    @Override
    public final ListenableFuture getReleasedFuture() {
        return this.delegate.getReleasedFuture();
    }

    @Override
    public final void pause() {
        this.delegate.pause();
    }

    @Override
    public final void release() {
        this.delegate.release();
    }

    @Override
    public final void requestKeyFrame() {
        this.delegate.requestKeyFrame();
    }

    @Override
    public final void setEncoderCallback(EncoderCallback callback, Executor executor) {
        this.delegate.setEncoderCallback(callback, executor);
    }

    @Override
    public final void start() {
        this.delegate.start();
    }

    @Override
    public final void stop() {
        this.delegate.stop();
    }

    @Override
    public final void stop(long timeoutUs) {
        this.delegate.stop(timeoutUs);
    }
}
