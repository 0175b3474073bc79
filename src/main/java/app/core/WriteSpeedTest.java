/*
 * Measures sustained write speed at a storage location. It creates a pending video file, checks
 * that it is a seekable regular file, then writes random 1 MiB chunks with periodic fsync until
 * 200 MiB are written or the timeout passes. Speed is reported in decimal MB/s, measured where
 * possible over the span after the 32 MiB mark. Exceptions become a zero-speed WriteSpeedResult
 * with a message, and once the entry exists it is finished on every path.
 */
package app.core;

import android.content.Context;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.system.Os;
import android.system.OsConstants;

import app.camera.model.AppLog;
import app.speedtest.model.LocationCallback;
import app.speedtest.model.MediaKind;
import app.speedtest.model.StorageLocation;
import app.speedtest.model.WriteSpeedResult;
import kotlin.jvm.internal.Intrinsics;
import common.TextFormatter;
import app.media.PendingMediaEntry;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function1;
import kotlin.ranges.RangesKt;

import java.io.FileDescriptor;
import java.util.Locale;
import java.util.Random;

public abstract class WriteSpeedTest {
    /**
     * Sizes are binary: 1 MiB chunks, sampling from 32 MiB, fsync every 16 MiB, and a 200 MiB
     * target.
     */
    private static final long CHUNK_SIZE = 1048576;
    private static final long SAMPLE_MIN_BYTES = 33554432;
    private static final long SAMPLE_WINDOW_BYTES = 16777216;
    private static final long TEST_BYTES = 209715200;
    private static final long TIMEOUT_MS = 10000;

    public static WriteSpeedResult run(final Context context, final StorageLocation location, final Function1 onProgress) {
        Intrinsics.checkNotNullParameter(context, "context");
        // One timestamp names the file and stamps every result of this run.
        final long currentTimeMillis = System.currentTimeMillis();
        PendingMediaEntry pendingMediaEntry;
        try {
            pendingMediaEntry = FileFactory.INSTANCE.createFile(context, location, MediaKind.VIDEO, "nc_speedtest_" + currentTimeMillis, "video/mp4", ".mp4", LocationCallback.CONTENT_VALUES_NOOP);
        } catch (Exception e) {
            // Creation failure returns before the try whose finally calls finish, since no entry
            // exists yet.
            return new WriteSpeedResult(location.getId(), 0.0, currentTimeMillis, TextFormatter.concat("Could not create a file there (", e.getMessage(), ")"));
        }
        try {
            ParcelFileDescriptor descriptor = pendingMediaEntry.openDescriptor();
            ParcelFileDescriptor.AutoCloseOutputStream stream = new ParcelFileDescriptor.AutoCloseOutputStream(descriptor);
            WriteSpeedResult result;
            try {
                FileDescriptor fileDescriptor = descriptor.getFileDescriptor();
                if (!OsConstants.S_ISREG(Os.fstat(fileDescriptor).st_mode)) {
                    result = new WriteSpeedResult(location.getId(), 0.0, currentTimeMillis,
                            "This folder does not hand out a real file, so a video cannot be finished there");
                } else {
                    boolean seekable;
                    try {
                        // Seeking by 0 from the current position tests whether seeking works
                        // without moving the write position.
                        Os.lseek(fileDescriptor, 0L, OsConstants.SEEK_CUR);
                        seekable = true;
                    } catch (Exception e) {
                        seekable = false;
                    }
                    if (!seekable) {
                        result = new WriteSpeedResult(location.getId(), 0.0, currentTimeMillis,
                                "This folder cannot be seeked, so a video cannot be finished there");
                    } else {
                        byte[] chunk = new byte[1048576];
                        new Random().nextBytes(chunk);
                        long start = SystemClock.elapsedRealtimeNanos();
                        long written = 0L;
                        long sinceSync = 0L;
                        long sampleStart = 0L;
                        long sampleStartBytes = 0L;
                        while (written < TEST_BYTES) {
                            stream.write(chunk);
                            written += CHUNK_SIZE;
                            sinceSync += CHUNK_SIZE;
                            if (sinceSync >= SAMPLE_WINDOW_BYTES) {
                                // Syncs fall at 16, 32, 48 MiB and so on, so sampling begins at
                                // the 32 MiB sync.
                                Os.fsync(fileDescriptor);
                                // The measured window starts at the first sync past SAMPLE_MIN_BYTES
                                if (sampleStart == 0L && written >= SAMPLE_MIN_BYTES) {
                                    sampleStart = SystemClock.elapsedRealtimeNanos();
                                    sampleStartBytes = written;
                                }
                                sinceSync = 0L;
                            }
                            // Progress is whichever runs further ahead, bytes or time, capped at
                            // 1: 50 MiB after 5 s gives max(0.25, 0.5) = 0.5.
                            long elapsedMs = (SystemClock.elapsedRealtimeNanos() - start) / 1000000;
                            onProgress.invoke(RangesKt.coerceAtMost(Math.max((float) written / TEST_BYTES,
                                    (float) elapsedMs / TIMEOUT_MS), 1.0F));
                            // The timeout ends the loop only once 48 MiB are written, so a sampled
                            // span past 32 MiB exists.
                            if (elapsedMs > TIMEOUT_MS && written >= 50331648L) {
                                break;
                            }
                        }
                        Os.fsync(fileDescriptor);
                        long end = SystemClock.elapsedRealtimeNanos();
                        double seconds = (end - start) / 1E09;
                        double speed;
                        if (sampleStart > 0L && end > sampleStart) {
                            // 200 MiB written from a 32 MiB start leaves 184549376 bytes; over 2 s
                            // that is about 92.3 MB/s.
                            speed = (written - sampleStartBytes) / 1E06 / ((end - sampleStart) / 1E09);
                        } else {
                            // When no sample was taken, the whole-run average is used; zero
                            // elapsed time gives 0.0.
                            speed = seconds > 0.0 ? written / 1E06 / seconds : 0.0;
                        }
                        AppLog.info("WriteSpeedTest", String.format(Locale.US, "%s: %.1f MB/s (%d MB in %.2fs)",
                                location.getDisplayName(), speed, written / CHUNK_SIZE, seconds));
                        result = new WriteSpeedResult(location.getId(), speed, currentTimeMillis, null);
                    }
                }
            } catch (Throwable e) {
                // Closes the stream with any close failure attached as suppressed, then rethrows,
                // so an Exception reaches the handler below.
                CloseableKt.closeFinally(stream, e);
                throw e;
            }
            stream.close();
            return result;
        } catch (Exception e) {
            AppLog.error("WriteSpeedTest", location.getDisplayName() + ": " + e.getMessage());
            // Failures to open, write, fsync or close end here as a zero-speed result carrying the
            // message.
            return new WriteSpeedResult(location.getId(), 0.0, currentTimeMillis, "Writing there failed (" + e.getMessage() + ")");
        } finally {
            pendingMediaEntry.finish();
        }
    }
}
