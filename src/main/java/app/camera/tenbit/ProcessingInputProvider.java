/*
 * Lazy initializer for ProcessingEncoder's input: it takes the delegate's input and, when that is
 * a byte-buffer input, wraps it with the encoder's gain, enabled flag, filter, meter and channel
 * count.
 */
package app.camera.tenbit;

import androidx.camera.video.internal.encoder.Encoder;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class ProcessingInputProvider extends Lambda implements Function0 {
    public final ProcessingEncoder encoder;

    public ProcessingInputProvider(ProcessingEncoder encoder) {
        super(0);
        this.encoder = encoder;
    }

    // Wraps byte buffer inputs so that submitted audio is processed first
    @Override
    public final Object invoke() {
        ProcessingEncoder encoder = this.encoder;
        // Any other input kind, such as a surface input, is returned unchanged.
        Encoder.EncoderInput input = encoder.delegate.getInput();
        return input instanceof Encoder.ByteBufferInput
                ? new ProcessingByteBufferInput((Encoder.ByteBufferInput) input, encoder.gain, encoder.enabled, encoder.mixer, encoder.resampler, encoder.channelCount) : input;
    }
}
