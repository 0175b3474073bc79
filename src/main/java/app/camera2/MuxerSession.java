package app.camera2;

import android.os.ParcelFileDescriptor;

import app.callback.ResultCallback;
import app.media.PendingMediaEntry;
import app.speedtest.model.RecordingWriteWatchdog;

import I2.l_2;

/**
 * Groups the media entry, its open descriptor, the write watchdog and the result callback for one
 * recording output.
 */
public final class MuxerSession {

    public final PendingMediaEntry entry;

    public final ParcelFileDescriptor descriptor;

    public final RecordingWriteWatchdog watchdog;

    public final l_2 callback;

    public MuxerSession(PendingMediaEntry entry, ParcelFileDescriptor descriptor, RecordingWriteWatchdog watchdog, ResultCallback callback) {
        this.entry = entry;
        this.descriptor = descriptor;
        this.watchdog = watchdog;
        this.callback = callback;
    }
}
