/*
 * Wraps an encoder input buffer so audio samples can be altered just before submission. All calls
 * except submit go straight to the delegate. submit runs AudioCompressor.processBuffer on the
 * delegate's ByteBuffer with the gain, enabled flag, filter, meter and channel count, then submits
 * that same delegate buffer.
 */
package app.camera.tenbit;

import androidx.camera.video.internal.encoder.InputBuffer;

import app.core.AudioCompressor;
import app.core.Logger;

import com.google.common.util.concurrent.ListenableFuture;

import java.nio.ByteBuffer;

import kotlin.jvm.internal.Intrinsics;

public final class ProcessingInputBuffer implements InputBuffer {
    public final InputBuffer delegate;
    public final int channelCount;
    public final BiquadFilter mixer;
    public final boolean enabled;
    public final float gain;
    public final RollingLevelMeter resampler;

    public ProcessingInputBuffer(InputBuffer delegate, float gain, boolean enabled, BiquadFilter mixer, RollingLevelMeter resampler, int channelCount) {
        Intrinsics.checkNotNullParameter(delegate, "delegate");
        this.delegate = delegate;
        this.gain = gain;
        this.enabled = enabled;
        this.mixer = mixer;
        this.resampler = resampler;
        this.channelCount = channelCount;
    }

    @Override
    public final boolean cancel() {
        return this.delegate.cancel();
    }

    @Override
    public final ByteBuffer getByteBuffer() {
        return this.delegate.getByteBuffer();
    }

    @Override
    public final ListenableFuture getTerminationFuture() {
        return this.delegate.getTerminationFuture();
    }

    @Override
    public final void setEndOfStream(boolean isEndOfStream) {
        this.delegate.setEndOfStream(isEndOfStream);
    }

    @Override
    public final void setPresentationTimeUs(long presentationTimeUs) {
        this.delegate.setPresentationTimeUs(presentationTimeUs);
    }

    @Override
    public final boolean submit() {
        InputBuffer inputBuffer = this.delegate;
        try {
            ByteBuffer byteBuffer = inputBuffer.getByteBuffer();
            Intrinsics.checkNotNullExpressionValue(byteBuffer, "getByteBuffer(...)");
            // The buffer handed over is the delegate's own, so any change processBuffer makes to
            // it is what the encoder receives.
            AudioCompressor.processBuffer(byteBuffer, this.gain, this.enabled, this.mixer, this.resampler, this.channelCount);
        } catch (Throwable th) {
            // A processing failure is only logged; the buffer is still submitted below, so a bad
            // buffer never stalls encoding, though it may hold unprocessed or partly processed
            // samples.
            Logger.logPrefixed("Skipped a buffer: ", th.getMessage(), "AudioProcessing");
        }
        return inputBuffer.submit();
    }
}
