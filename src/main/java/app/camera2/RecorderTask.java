package app.camera2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * The drain loop's give-up check (kind 0), true once recording has been off for 2 s without the
 * encoder ending its stream. The video thread's drain is CodecWatchdog's.
 */
public final class RecorderTask extends Lambda implements Function0 {
    public final RecordingSession session;
    public final int kind;
    public long stoppedAt;

    public RecorderTask(RecordingSession session, int kind) {
        super(0);
        this.session = session;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        if (this.session.recording) {
            this.stoppedAt = 0L;
            return Boolean.FALSE;
        }
        long now = System.nanoTime();
        if (this.stoppedAt == 0L) {
            this.stoppedAt = now;
        }
        return now - this.stoppedAt > 2_000_000_000L;
    }
}
