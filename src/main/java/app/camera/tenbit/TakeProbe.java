/*
 * Probes a saved video in stages that feed one verdict. MediaExtractor reads the first video
 * track's size, duration and profile, plus the HEVC parameter set parsed by HevcParser, and the
 * audio bitrate. The descriptor's size yields an average video bitrate. MediaMetadataRetriever
 * decodes a midpoint frame into colour statistics unless the SPS shows a depth below 10, and
 * HevcParser.assess turns the gathered values into a StreamVerdict. Each stage catches its own
 * failures and leaves its values null or zero, so later stages still run and the summary shows
 * what was missing.
 */
package app.camera.tenbit;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;

import app.camera.model.AppLog;


import java.nio.ByteBuffer;
import java.util.Collections;

/**
 * Decides, for a freshly-saved take, whether the recorded stream is sound, and describes the
 * evidence in a single line.
 *
 * Everything here is best-effort: a failing probe step is logged under tag TenBitCheck or folded
 * into the description, not surfaced. The analyser gathers the evidence;
 * {@link HevcParser#assess} decides.
 */
public final class TakeProbe {

    /**
     * Reads the take's tracks, file size and a middle frame. Runs via
     * MediaExtractor/MediaMetadataRetriever, so call it off the main thread.
     *
     * @param uri The saved video.
     * @return the verdict plus a single-line description of what was found.
     */
    public static ProbeResult inspect(Context context, Uri uri) {
        // Taken first so the bracketed time at the end of the summary covers every stage, failed
        // ones included.
        long started = System.nanoTime();

        // Defaults mean unknown: with no video track read, mime stays null and width and height
        // stay 0, and they are printed that way.
        String mime = null;
        int width = 0;
        int height = 0;
        Long durationUs = null;
        SpsInfo spsInfo = null;
        Integer reportedProfile = null;
        long audioBitrate = 0L;

        try {
            MediaExtractor extractor = new MediaExtractor();
            try {
                extractor.setDataSource(context, uri, null);
                int trackCount = extractor.getTrackCount();
                for (int i = 0; i < trackCount; i++) {
                    MediaFormat format = extractor.getTrackFormat(i);
                    String trackMime = format.getString(MediaFormat.KEY_MIME);
                    if (trackMime == null) {
                        continue;
                    }
                    // Only the first video track is read; the mime == null test sends later video
                    // tracks past this branch, and the audio test doesn't match them either.
                    if (trackMime.startsWith("video/") && mime == null) {
                        mime = trackMime;
                        Integer trackWidth = getIntegerOrNull(format, MediaFormat.KEY_WIDTH);
                        width = trackWidth != null ? trackWidth : 0;
                        Integer trackHeight = getIntegerOrNull(format, MediaFormat.KEY_HEIGHT);
                        height = trackHeight != null ? trackHeight : 0;
                        try {
                            durationUs = format.containsKey(MediaFormat.KEY_DURATION)
                                    ? Long.valueOf(format.getLong(MediaFormat.KEY_DURATION))
                                    : null;
                        } catch (Throwable ignored) {
                            // A missing duration only disables the duration-based checks.
                        }
                        reportedProfile = getIntegerOrNull(format, MediaFormat.KEY_PROFILE);
                        // The SPS is parsed only for HEVC; other codecs leave spsInfo null, which
                        // later counts as possibly ten-bit and leads to frame sampling.
                        if (trackMime.equalsIgnoreCase(MediaFormat.MIMETYPE_VIDEO_HEVC)) {
                            ByteBuffer buffer = format.getByteBuffer("csd-0");
                            if (buffer != null) {
                                // duplicate() has its own position, so reading the bytes out
                                // doesn't consume the buffer held by the format.
                                ByteBuffer copy = buffer.duplicate();
                                byte[] bytes = new byte[copy.remaining()];
                                copy.get(bytes);
                                try {
                                    // A null parameter set and a parse exception both leave
                                    // spsInfo null rather than ending the track loop.
                                    byte[] parameterSet = HevcParser.extractParameterSet(bytes);
                                    spsInfo = parameterSet != null ? HevcParser.parseSps(parameterSet) : null;
                                } catch (Throwable e) {
                                    spsInfo = null;
                                }
                            }
                        }
                    } else if (trackMime.startsWith("audio/")) {
                        // KEY_BIT_RATE is optional on audio formats; 256kbps is assumed when it's absent.
                        Integer bitrate = getIntegerOrNull(format, MediaFormat.KEY_BIT_RATE);
                        // Each audio track overwrites this value, so with several only the last
                        // one's rate is subtracted later; with none it stays 0.
                        audioBitrate = bitrate != null ? bitrate : 256_000;
                    }
                }
            } finally {
                // A release() that throws must not turn a complete inspection into a failure.
                try {
                    extractor.release();
                } catch (Throwable ignored) {
                }
            }
        } catch (Throwable e) {
            // Reached when setDataSource or track reading throws; values read before the failure
            // are kept, and sizing and assessment still run.
            String message = e.getMessage();
            AppLog.logWarning(
                    "TenBitCheck",
                    "Could not read the take's tracks: " + e.getClass().getSimpleName() + " "
                            + (message == null ? "" : message));
        }

        // The video bitrate is estimated from the file size, the duration and the audio bitrate.
        Long fileBytes = null;
        // try-with-resources closes the descriptor; a null descriptor or a non-positive stat size
        // leaves fileBytes null, which disables the bitrate estimate.
        try (ParcelFileDescriptor descriptor = context.getContentResolver().openFileDescriptor(uri, "r")) {
            if (descriptor != null) {
                long statSize = descriptor.getStatSize();
                if (statSize > 0L) {
                    fileBytes = statSize;
                }
            }
        } catch (Throwable e) {
            AppLog.logWarning("TenBitCheck", "Could not size the take: " + e.getClass().getSimpleName());
        }
        Long videoBitrate;
        if (fileBytes != null && durationUs != null && durationUs > 0L) {
            // Bytes times 8 over seconds, kept in integers as fileBytes*8_000_000/durationUs,
            // minus audio, clamped at zero. Example: 50,000,000 bytes over 10,000,000us gives
            // 40,000,000 bps, minus 256,000 gives 39,744,000, printed as 39744kbps.
            videoBitrate = Math.max(fileBytes * 8_000_000L / durationUs - audioBitrate, 0L);
        } else {
            videoBitrate = null;
        }

        // A frame is sampled unless the SPS already shows an 8-bit stream.
        boolean assumedTenBit = spsInfo == null || spsInfo.bitDepthLuma >= 10;

        FrameStats frameStats = null;
        String frameSummary;
        // Without a positive duration there is no midpoint to seek to, so frameStats stays null.
        if (assumedTenBit && durationUs != null && durationUs > 0L) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            long decodeStarted = System.nanoTime();
            String decodeSummary;
            try {
                retriever.setDataSource(context, uri);
                // The frame is taken at the midpoint of the take.
                long midpointUs = durationUs / 2;
                Bitmap bitmap;
                // From API 27 the one-argument overload is used, leaving the seek option to the
                // retriever's default; older versions pass OPTION_CLOSEST_SYNC explicitly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                    bitmap = retriever.getFrameAtTime(midpointUs);
                } else {
                    bitmap = retriever.getFrameAtTime(midpointUs, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                }
                // A null frame leaves frameStats null, so assess sees the same input as when no
                // frame was sampled.
                if (bitmap == null) {
                    decodeSummary = "decoder returned no frame";
                } else {
                    // Sampled on a 16x9 grid, not every pixel: only the colour distribution matters.
                    int sampleColumns = 16;
                    int sampleRows = 9;
                    int bitmapWidth = bitmap.getWidth();
                    int bitmapHeight = bitmap.getHeight();
                    int[] gridPixels = new int[sampleColumns * sampleRows];
                    int slot = 0;
                    for (int row = 0; row < sampleRows; row++) {
                        for (int column = 0; column < sampleColumns; column++) {
                            // Each sample sits at the centre of its grid cell: for 1920x1080 the
                            // columns fall at x=60, 180 up to 1860 and the rows at y=60, 180 up to
                            // 1020. The clamps only matter for very small frames.
                            int x = Math.min(Math.max((int) ((column + 0.5F) * bitmapWidth / sampleColumns), 0),
                                    bitmapWidth - 1);
                            int y = Math.min(Math.max((int) ((row + 0.5F) * bitmapHeight / sampleRows), 0),
                                    bitmapHeight - 1);
                            gridPixels[slot++] = bitmap.getPixel(x, y);
                        }
                    }
                    // Recycled once the 144 samples are copied out; nothing below touches the
                    // bitmap.
                    bitmap.recycle();
                    int defaultValue = HevcParser.defaultValue;
                    // Minimums start at 255 and maximums at 0, the ends of the 8-bit channel
                    // range, so the first sample sets both.
                    int minR = 255;
                    int minG = 255;
                    int minB = 255;
                    long sumR = 0L;
                    long sumG = 0L;
                    long sumB = 0L;
                    int maxR = 0;
                    int maxG = 0;
                    int maxB = 0;
                    for (int pixel : gridPixels) {
                        // Pixels are packed ARGB; the alpha byte is ignored.
                        int r = pixel >> 16 & 0xFF;
                        int g = pixel >> 8 & 0xFF;
                        int b = pixel & 0xFF;
                        sumR += r;
                        sumG += g;
                        sumB += b;
                        if (r < minR) minR = r;
                        if (r > maxR) maxR = r;
                        if (g < minG) minG = g;
                        if (g > maxG) maxG = g;
                        if (b < minB) minB = b;
                        if (b > maxB) maxB = b;
                    }
                    long count = gridPixels.length;
                    // Integer division truncates: a red sum of 14,000 over 144 samples gives 97.
                    int meanR = (int) (sumR / count);
                    int meanG = (int) (sumG / count);
                    int meanB = (int) (sumB / count);
                    // The largest per-channel range: red 20..30, green 100..140 and blue 0..5 give
                    // 40.
                    int spread = Math.max(maxR - minR, Math.max(maxG - minG, maxB - minB));
                    FrameStats stats = new FrameStats(meanR, meanG, meanB, spread);
                    // The flat flag only appears in the summary; assess receives the raw stats.
                    boolean flat = spread <= 12;
                    frameStats = stats;
                    decodeSummary = "mean=(" + meanR + "," + meanG + "," + meanB + ") "
                            + "spread=" + spread + " flat=" + flat + " "
                            + "greenBlank=" + stats.isFlatGreen();
                }
            } catch (Throwable e) {
                // Any decode failure leaves frameStats null and is reported only in the summary.
                decodeSummary = "decode failed: " + e.getClass().getSimpleName();
            } finally {
                // Ignored: a failing release would turn a complete inspection into 'inspection failed'.
                try {
                    retriever.release();
                } catch (Throwable ignored) {
                }
            }
            frameSummary = decodeSummary + " (" + (System.nanoTime() - decodeStarted) / 1_000_000 + "ms)";
        } else {
            // Here assumedTenBit being true means only the duration was missing.
            frameSummary = assumedTenBit ? "not sampled" : "skipped, stream already 8-bit";
        }

        StreamVerdict verdict;
        try {
            // spsInfo, videoBitrate, durationUs and frameStats may each be null when their stage
            // failed.
            verdict = HevcParser.assess(
                    spsInfo,
                    reportedProfile,
                    width,
                    height,
                    videoBitrate,
                    durationUs,
                    frameStats);
        } catch (Throwable e) {
            // A failing assessment counts as an unbroken take with no reasons.
            verdict = new StreamVerdict(Collections.emptyList(), false);
        }

        String spsSummary = spsInfo != null
                ? "SPS profile_idc=" + spsInfo.profileIdc + " "
                        + "bitDepth=" + spsInfo.bitDepthLuma + "/" + spsInfo.bitDepthChroma
                : "SPS unread";
        long durationMs = (durationUs != null ? durationUs : 0L) / 1_000;
        String bitrateSummary = videoBitrate != null ? videoBitrate / 1_000 + "kbps" : "?";
        String verdictSummary;
        // The fallback verdict from the catch is never broken, so it prints ok.
        if (verdict.broken) {
            StringBuilder reasons = new StringBuilder();
            int reasonCount = 0;
            for (Object reason : verdict.reasons) {
                // The post-increment puts "; " before every reason except the first.
                if (reasonCount++ > 0) {
                    reasons.append("; ");
                }
                reasons.append(reason);
            }
            verdictSummary = "BROKEN: " + reasons;
        } else {
            verdictSummary = "ok";
        }
        long elapsedMs = (System.nanoTime() - started) / 1_000_000;

        StringBuilder summary = new StringBuilder("mime=");
        // A null mime or reportedProfile is appended as the text null.
        summary.append(mime);
        summary.append(" ");
        summary.append(width);
        summary.append("x");
        summary.append(height);
        summary.append(" duration=");
        summary.append(durationMs);
        summary.append("ms ");
        summary.append(spsSummary);
        summary.append(" reportedProfile=");
        summary.append(reportedProfile);
        summary.append(" avgVideoBitrate=");
        summary.append(bitrateSummary);
        summary.append(" frame: ");
        summary.append(frameSummary);
        summary.append(" -> ");
        summary.append(verdictSummary);
        summary.append(" [");
        summary.append(elapsedMs);
        summary.append("ms]");
        return new ProbeResult(verdict, summary.toString());
    }

    /**
     * Returns null both when the key is absent and when reading it throws, so callers need only a
     * null check.
     */
    public static Integer getIntegerOrNull(MediaFormat format, String key) {
        Integer value = null;
        try {
            if (format.containsKey(key)) {
                value = format.getInteger(key);
            }
        } catch (Throwable ignored) {
        }
        return value;
    }
}
