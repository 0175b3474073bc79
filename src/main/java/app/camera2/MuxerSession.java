/*
 * Groups one output's pending media entry, file descriptor, write watchdog and one-argument
 * callback. Only progress can change after construction, and it stays null until assigned.
 */
package app.camera2;

import android.os.ParcelFileDescriptor;

import app.media.PendingMediaEntry;
import app.progress.BytesWrittenListener;
import app.speedtest.model.RecordingWriteWatchdog;

import kotlin.jvm.functions.Function1;

public final class MuxerSession {

    public final PendingMediaEntry entry;

    public final ParcelFileDescriptor descriptor;

    public final RecordingWriteWatchdog watchdog;

    public final Function1 callback;

    /** Told the bytes written so far while the take records. */
    public BytesWrittenListener progress;

    public MuxerSession(PendingMediaEntry entry, ParcelFileDescriptor descriptor, RecordingWriteWatchdog watchdog, Function1 callback) {
        this.entry = entry;
        this.descriptor = descriptor;
        this.watchdog = watchdog;
        this.callback = callback;
    }
}
