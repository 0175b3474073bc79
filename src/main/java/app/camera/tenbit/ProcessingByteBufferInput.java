/*
 * Decorates a CameraX byte-buffer encoder input. Observer registration and fetchData go to the
 * delegate, and only acquireBuffer changes. Each acquired buffer future is mapped through an
 * IndexedFunction built with this wrapper. That wrapper carries the gain, enabled flag, filter,
 * meter and channel count it received from ProcessingInputProvider.
 */
package app.camera.tenbit;

import androidx.camera.core.impl.Observable;
import androidx.camera.core.impl.utils.executor.CameraXExecutors;
import androidx.camera.core.impl.utils.futures.Futures;
import androidx.camera.video.internal.encoder.Encoder;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;

import kotlin.jvm.internal.Intrinsics;

import text.IndexedFunction;

public final class ProcessingByteBufferInput implements Encoder.ByteBufferInput {
    public final Encoder.ByteBufferInput delegate;
    public final int channelCount;
    public final BiquadFilter mixer;
    public final boolean enabled;
    public final float gain;
    public final RollingLevelMeter resampler;

    public ProcessingByteBufferInput(Encoder.ByteBufferInput delegate, float gain, boolean enabled, BiquadFilter mixer, RollingLevelMeter resampler, int channelCount) {
        Intrinsics.checkNotNullParameter(delegate, "delegate");
        this.delegate = delegate;
        this.gain = gain;
        this.enabled = enabled;
        this.mixer = mixer;
        this.resampler = resampler;
        this.channelCount = channelCount;
    }

    @Override
    public final ListenableFuture acquireBuffer() {
        ListenableFuture buffer = this.delegate.acquireBuffer();
        IndexedFunction function = new IndexedFunction(8, this);
        // directExecutor runs the mapping on whichever thread completes the delegate's future,
        // with no extra thread hop; if the delegate's future fails, the returned future fails too
        // and the mapping is skipped.
        ListenableFuture transform = Futures.transform(buffer, function::invoke, CameraXExecutors.directExecutor());
        Intrinsics.checkNotNullExpressionValue(transform, "transform(...)");
        return transform;
    }

    @Override
    public final void addObserver(Executor executor, Observer observer) {
        this.delegate.addObserver(executor, observer);
    }

    @Override
    public final ListenableFuture fetchData() {
        return this.delegate.fetchData();
    }

    @Override
    public final void removeObserver(Observer observer) {
        this.delegate.removeObserver(observer);
    }
}
