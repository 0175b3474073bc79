/*
 * Polls a recording's output file through its descriptor, at most once per second, comparing the
 * file size with the byte count the caller passes to check. It sends TripState.SLOWING once, the
 * first time the backlog passes half the limit. It stops the recording through the listener after
 * three over-limit checks in a row, when free space minus the backlog drops under a floor, or when
 * a stat call throws. After stop sets the stopped flag, later checks return at once.
 */
package app.speedtest.model;

import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.system.Os;
import android.system.StructStatVfs;

import app.camera.model.AppLog;

import java.io.FileDescriptor;

/** Stops a recording when file writes lag too far behind or the storage is nearly full. */
public final class RecordingWriteWatchdog {

    public final ParcelFileDescriptor descriptor;

    public final kotlin.jvm.functions.Function1 listener;

    public long lastCheckMs;

    public int overLimitCount;

    public boolean stopped;

    public boolean warned;

    public final long maxBacklog;

    public final long minFreeSpace;

    public volatile Long freeBytes;

    public RecordingWriteWatchdog(ParcelFileDescriptor descriptor, long writeRate, kotlin.jvm.functions.Function1 listener) {
        this.descriptor = descriptor;
        this.listener = listener;
        // Both limits scale with writeRate above fixed floors of 48 MiB and 64 MiB. For example, a
        // writeRate of 10,000,000 gives a backlog limit of 80,000,000, while the free-space floor
        // stays at 67,108,864 because 5 × 10,000,000 is smaller.
        this.maxBacklog = Math.max(50331648L, 8 * writeRate);
        this.minFreeSpace = Math.max(67108864L, 5 * writeRate);
    }

    public final void check(long recordedBytes) {
        if (this.stopped) {
            return;
        }
        long now = SystemClock.elapsedRealtime();
        // at most one check per second
        if (now - this.lastCheckMs < 1000) {
            return;
        }
        this.lastCheckMs = now;
        try {
            FileDescriptor fileDescriptor = this.descriptor.getFileDescriptor();
            long fileSize = Os.fstat(fileDescriptor).st_size;
            // The backlog is the number of bytes counted as recorded but not yet in the file; it
            // is negative when the file is larger than the count.
            long backlog = recordedBytes - fileSize;
            long limit = this.maxBacklog;
            if (backlog > limit) {
                this.overLimitCount++;
            } else {
                // Any check within the limit resets the run, so only three consecutive over-limit
                // checks lead to the stop below.
                this.overLimitCount = 0;
            }
            if (!this.warned && backlog > limit / 2) {
                this.warned = true;
                AppLog.logWarning("RecordingWriteWatchdog", "Falling behind: backlog " + (backlog / 1048576) + "MB");
                this.listener.invoke(TripState.SLOWING);
            }
            StructStatVfs stats = Os.fstatvfs(fileDescriptor);
            long available = stats.f_bavail * stats.f_frsize;
            // freeBytes is volatile, so a reader on another thread sees the latest figure.
            this.freeBytes = Long.valueOf(available);
            if (this.overLimitCount >= 3) {
                TripState fallingBehind = TripState.FALLING_BEHIND;
                StringBuilder detail = new StringBuilder("backlog ");
                detail.append(backlog / 1048576);
                detail.append("MB, file ");
                detail.append(fileSize);
                detail.append(", recorded ");
                detail.append(recordedBytes);
                stop(fallingBehind, detail.toString());
                return;
            }
            // A negative backlog is clamped to zero so that it cannot raise the apparent free
            // space above what the volume reports.
            if (available - Math.max(backlog, 0L) < this.minFreeSpace) {
                TripState almostFull = TripState.ALMOST_FULL;
                StringBuilder detail = new StringBuilder("free ");
                detail.append(available);
                detail.append(", backlog ");
                detail.append(backlog);
                stop(almostFull, detail.toString());
            }
        } catch (Exception e) {
            TripState writeFailed = TripState.WRITE_FAILED;
            String message = e.getMessage();
            if (message == null) {
                message = e.getClass().getSimpleName();
            }
            stop(writeFailed, message);
        }
    }

    public final void stop(TripState reason, String detail) {
        this.stopped = true;
        AppLog.logWarning("RecordingWriteWatchdog", "Stopping recording: " + reason + " (" + detail + ")");
        this.listener.invoke(reason);
    }
}
