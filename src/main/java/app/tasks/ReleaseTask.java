package app.tasks;

import android.media.MediaCodec;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Releases a codec; run on its own thread so a codec hanging in release can be waited on with a timeout. */
public final class ReleaseTask implements Function0 {
    public final int kind;
    public final MediaCodec codec;

    public ReleaseTask(int kind, MediaCodec codec) {
        this.kind = kind;
        this.codec = codec;
    }

    @Override
    public final Object invoke() {
        codec.release();
        return Unit.INSTANCE;
    }
}
