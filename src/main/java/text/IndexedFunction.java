package text;

import androidx.camera.video.internal.encoder.InputBuffer;

import app.camera.tenbit.ProcessingByteBufferInput;
import app.camera.tenbit.ProcessingInputBuffer;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/** Kind 8: wraps a buffer acquired from the encoder so it is processed with the input's settings on submit. */
public final class IndexedFunction extends Lambda implements Function1 {
    public final int kind;
    public final ProcessingByteBufferInput input;

    public IndexedFunction(int kind, ProcessingByteBufferInput input) {
        super(1);
        this.kind = kind;
        this.input = input;
    }

    @Override
    public final Object invoke(Object buffer) {
        ProcessingByteBufferInput input = this.input;
        return new ProcessingInputBuffer((InputBuffer) buffer, input.gain, input.enabled, input.mixer, input.resampler, input.channelCount);
    }
}
