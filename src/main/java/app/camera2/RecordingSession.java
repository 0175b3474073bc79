/*
 * Records one take to an MP4. First, prepare picks a video encoder: 10-bit HEVC HLG in
 * compatibility or surface form, or else an 8-bit fallback. It also sets up optional AAC audio and
 * opens the output, either through a supplied MuxerSession or a new MediaStore row; start then
 * launches the worker threads. drainEncoder, run per encoder, turns encoder output into muxer
 * samples. Output-format changes add tracks and start the muxer once every expected track exists,
 * and sample timestamps are rebased to baseTimeNs and forced strictly increasing per track. Early
 * samples are copied into pendingSamples, and in compatibility mode audio waits in heldFrames for
 * the first video frame. The lock object guards this shared muxer state, while release and discard
 * tear everything down.
 */
package app.camera2;

import android.content.ContentValues;
import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.os.StatFs;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Surface;

import app.core.HevcEncoderSelector;
import app.core.Logger;
import kotlin.ranges.RangesKt;
import kotlin.concurrent.ThreadsKt;

import app.camera.AnimationEndAction;
import app.camera.listener.PlatformApis;
import app.camera.model.AppLog;
import app.progress.BytesWrittenListener;
import app.tasks.ReleaseTask;
import app.timing.TimestampQueue;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

/**
 * Writes a take into an MP4 through a hand-driven MediaMuxer. Camera2 renders
 * into the video encoder's input surface; where 10-bit HEVC HLG isn't available
 * recording drops to an 8-bit encoder instead of failing. Sound, where it could
 * be set up, comes from a separate AudioRecord/AAC encoder pipeline and is
 * interleaved into the same MP4.
 */
public class RecordingSession
{
    /**
     * AAC bit rate for mono input; setupAudio uses 256000 instead when there are two channels.
     */
    private static final int AUDIO_BIT_RATE = 192000;

    public static volatile Set sharedSet = kotlin.collections.EmptySet.INSTANCE;

    /**
     * Capture-clock origin in nanoseconds, set by start; video timestamps are measured from it,
     * and in compatibility mode frames captured before it are dropped.
     */
    public long baseTimeNs;
    /**
     * Set by start before the worker threads launch and cleared by discard; drain failures are
     * only stored and reported while it is true, and checkStorage runs only while it is true.
     */
    public volatile boolean recording;
    public Thread videoThread;
    public Thread audioDrainThread;
    public Thread audioCaptureThread;
    /**
     * Counts video samples accepted by drainEncoder; in compatibility mode, frames dropped for
     * timing are not counted.
     */
    public volatile int frameCount;
    public int width;
    public int height;
    public int frameRate;
    /**
     * Called on the video drain thread with each written frame's timestamp in microseconds.
     */
    public volatile kotlin.jvm.functions.Function1 onFrame;
    /**
     * Invoked at most once per session, when checkStorage latches storageLow.
     */
    public kotlin.jvm.functions.Function0 onStorageLow;
    public volatile String statusText;
    /**
     * Holds the first encoder failure, set under lock; once it is set, later failures are neither
     * stored nor reported.
     */
    public volatile String errorMessage;
    public volatile boolean errorFromVideo;
    public kotlin.jvm.functions.Function1 onError;
    public File storageDir;
    /**
     * System.nanoTime of the last free-space query, which limits checkStorage to one query per
     * second.
     */
    public long lastStorageCheckNs;
    public boolean storageLow;
    public AudioConfig audioConfig;
    public volatile long audioEnqueuePtsUs;
    public volatile MediaCodec videoCodec;
    public volatile long videoEnqueuePtsUs;
    public volatile MediaCodec audioCodec;
    public volatile long audioDrainPtsUs;
    public AudioRecord audioRecord;
    public volatile long audioCapturePtsUs;
    public MediaMuxer muxer;
    public ParcelFileDescriptor outputDescriptor;
    public volatile long lastAudioPtsUs;
    public Uri outputUri;
    public MuxerSession muxerSession;
    /**
     * Total sample bytes handed to the muxer, updated and read under lock and reported to the
     * session's progress listener by the video drain.
     */
    public long bytesWritten;
    public Surface inputSurface;
    public boolean tenBitHlg;
    public String encoderName;
    public boolean hdrEditingUndeclared;
    // The camera feeds the 10-bit encoder directly; video timestamps are mapped back to capture time.
    public boolean compatibilityMode;
    /**
     * True while a key-frame request is outstanding in compatibility mode, so requestSyncFrame
     * runs once per run of rejected frames rather than once for each frame.
     */
    public boolean syncRequested;
    /**
     * Set when the first video sample is written in compatibility mode; until then audio is held
     * in heldFrames.
     */
    public boolean videoStarted;
    public boolean muxerStarted;
    public boolean audioEnabled;
    public final Context context;
    /**
     * Mime of the chosen video encoder; describeFormat reads it to decide whether profile 2 means
     * HEVC Main10.
     */
    public String currentMimeType;
    /**
     * Starts true, so compatibility mode discards frames until the first accepted one is a key
     * frame; it is set true again whenever a frame is rejected.
     */
    public boolean awaitingKeyFrame;
    // Audio samples held back until the first video frame is written.
    public final ArrayList<EncodedSample> heldFrames;
    /**
     * Gap in milliseconds between the first video frame and the last held audio sample; it stays
     * -1 until that frame is written.
     */
    public volatile long audioHoldMs;
    /**
     * Guards the muxer and its start flag, both track indexes, pendingSamples, heldFrames,
     * bytesWritten and the error fields across the drain threads.
     */
    public final Object lock;
    /**
     * Muxer track indexes; each stays -1 until the matching encoder reports its output format.
     */
    public int videoTrack;
    public int audioTrack;
    // Samples that arrive before the muxer has started.
    public final ArrayList<EncodedSample> pendingSamples;
    /**
     * Last timestamps written per track, starting at -1; each new sample must be strictly greater,
     * so the first accepted timestamp is at least 0.
     */
    public long lastVideoAcceptedPtsUs;
    public long lastAudioAcceptedPtsUs;
    /**
     * Looked up in compatibility mode with the encoder timestamp in nanoseconds; a null result
     * means no capture time matched, and the frame is dropped.
     */
    public final TimestampQueue timestampQueue;
    /**
     * First and last written video timestamps in microseconds, -1 until a frame is written.
     */
    public volatile long firstVideoPtsUs;
    public volatile long lastVideoPtsUs;
    public long lastDrainPtsUs;
    public volatile long firstAudioPtsUs;
    public volatile long firstDrainPtsUs;
    public volatile long lastVideoPtsUs2;
    public volatile long lastAudioOutPtsUs;
    public volatile long lastMuxedNanos;

    /**
     * Stores the context and starting values only; no codec, muxer or output exists until prepare
     * runs.
     */
    public RecordingSession( Context context )
    {
        this.context = context;
        currentMimeType = "";
        awaitingKeyFrame = true;
        heldFrames = new ArrayList<>();
        audioHoldMs = -1L;
        lock = new Object();
        videoTrack = -1;
        audioTrack = -1;
        pendingSamples = new ArrayList<>();
        lastVideoAcceptedPtsUs = -1L;
        lastAudioAcceptedPtsUs = -1L;
        timestampQueue = new TimestampQueue(5);
        firstVideoPtsUs = -1L;
        lastVideoPtsUs = -1L;
        lastDrainPtsUs = Long.MIN_VALUE;
        firstAudioPtsUs = -1L;
        firstDrainPtsUs = Long.MIN_VALUE;
    }

    /**
     * Pulls output from one encoder until it signals end of stream, the RecorderTask check returns
     * true, or a Throwable ends the loop. Each dequeue waits up to 10 ms (10000 µs). Output-format
     * changes add a muxer track. Data buffers get their timestamps rebased and made strictly
     * increasing, then go through writeSample. On a failure while recording, the first error is
     * stored, the codec field is cleared, onError runs and the codec is released here.
     */
    public static final void drainEncoder( RecordingSession recorder, MediaCodec codec, boolean isVideo )
    {
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        RecorderTask timedOut = new RecorderTask(recorder, 0);
        try {
            while (!(Boolean) timedOut.invoke()) {
                int index = codec.dequeueOutputBuffer(info, 10000L);
                // Storage and progress checks run on every pass of the video loop, including
                // passes where the dequeue timed out, so they continue even while no frame
                // arrives.
                if (isVideo) {
                    recorder.checkStorage();
                    MuxerSession session = recorder.muxerSession;
                    if (session != null) {
                        BytesWrittenListener listener = session.progress;
                        if (listener != null && recorder.recording) {
                            long written;
                            // Read under lock because writeToMuxer and startMuxerIfReady update
                            // bytesWritten on whichever drain thread holds it.
                            synchronized (recorder.lock) {
                                written = recorder.bytesWritten;
                            }
                            listener.onBytesWritten(written);
                        }
                    }
                }
                // -1 is MediaCodec.INFO_TRY_AGAIN_LATER: nothing was ready within the timeout, so
                // the loop goes round again.
                if (index != -1) {
                    // -2 is INFO_OUTPUT_FORMAT_CHANGED, reported before the first data buffer; its
                    // format carries the codec-specific data the muxer track needs.
                    if (index == -2) {
                        if (isVideo) {
                            MediaFormat outputFormat = codec.getOutputFormat();
                            Log.i("C2Recorder",
                                    "Video output format: " + recorder.describeFormat(outputFormat) + " (asked for "
                                    + (recorder.tenBitHlg ? "10-bit HLG" : "8-bit SDR") + ")");
                        }
                        synchronized (recorder.lock) {
                            MediaMuxer muxer = recorder.muxer;
                            // The muxer field is cleared by release, so the drain ends here
                            // instead of adding a track to nothing.
                            if (muxer == null) {
                                return;
                            }
                            if (isVideo) {
                                recorder.videoTrack = muxer.addTrack(codec.getOutputFormat());
                            } else {
                                recorder.audioTrack = muxer.addTrack(codec.getOutputFormat());
                            }
                            // Starts the muxer only if this was the last expected track; otherwise
                            // the other encoder's format change will start it.
                            recorder.startMuxerIfReady();
                        }
                    } else if (index >= 0) {
                        ByteBuffer outputBuffer = codec.getOutputBuffer(index);
                        // Flag 2 is BUFFER_FLAG_CODEC_CONFIG; those bytes are already in the track
                        // format, so they are released without being written.
                        boolean codecConfig = (info.flags & 2) != 0;
                        if (outputBuffer != null && info.size > 0 && !codecConfig) {
                            if (isVideo && recorder.compatibilityMode) {
                                // Map the encoder timestamp back to the capture timestamp and drop
                                // frames from before the start or until a key frame arrives.
                                Long captureNs = recorder.timestampQueue.lookup(info.presentationTimeUs * 1000);
                                // Flag 1 is BUFFER_FLAG_KEY_FRAME.
                                boolean keyFrame = (info.flags & 1) != 0;
                                // A frame is accepted only if its capture time is known and not
                                // before baseTimeNs, and, after any rejection, only once a key
                                // frame arrives. Example: a capture time of 5,033,000,000 ns with
                                // a base of 5,000,000,000 ns gives 33,000 µs; if the last accepted
                                // frame was also at 33,000 µs, this one is written at 33,001 µs.
                                if (captureNs != null && captureNs >= recorder.baseTimeNs
                                        && (!recorder.awaitingKeyFrame || keyFrame)) {
                                    recorder.awaitingKeyFrame = false;
                                    recorder.syncRequested = false;
                                    long ptsUs = info.presentationTimeUs = (captureNs - recorder.baseTimeNs) / 1000;
                                    long lastPtsUs = recorder.lastVideoAcceptedPtsUs;
                                    if (ptsUs <= lastPtsUs) {
                                        info.presentationTimeUs = lastPtsUs + 1L;
                                    }
                                    recorder.lastVideoAcceptedPtsUs = info.presentationTimeUs;
                                } else {
                                    // A usable frame rejected only for not being a key frame
                                    // triggers one sync request; syncRequested then blocks further
                                    // requests until a frame is accepted or an unusable frame
                                    // resets it.
                                    if (captureNs != null && captureNs >= recorder.baseTimeNs && !recorder.syncRequested) {
                                        recorder.syncRequested = true;
                                        recorder.requestSyncFrame();
                                    }
                                    // Unmapped or pre-start frames clear the flag, so the next
                                    // usable frame after them requests a key frame again.
                                    if (captureNs == null || captureNs < recorder.baseTimeNs) {
                                        recorder.syncRequested = false;
                                    }
                                    recorder.awaitingKeyFrame = true;
                                    // -1 marks the frame as dropped: the write and the frame count
                                    // below both skip negative timestamps.
                                    info.presentationTimeUs = -1L;
                                }
                            } else if (isVideo) {
                                // Rebases the encoder timestamp to baseTimeNs in microseconds. For
                                // example, a base of 2,000,000,000 ns and an encoder time of
                                // 2,016,666 µs give 16,666 µs. A result not above the last
                                // accepted value, such as a negative one, becomes the last value
                                // plus 1, which is 0 for the first frame.
                                long ptsUs = info.presentationTimeUs -= recorder.baseTimeNs / 1000;
                                long lastPtsUs = recorder.lastVideoAcceptedPtsUs;
                                if (ptsUs <= lastPtsUs) {
                                    info.presentationTimeUs = lastPtsUs + 1L;
                                }
                                recorder.lastVideoAcceptedPtsUs = info.presentationTimeUs;
                            } else {
                                // Audio timestamps are used as they come from the encoder and are
                                // only made strictly increasing.
                                long ptsUs = info.presentationTimeUs;
                                long lastPtsUs = recorder.lastAudioAcceptedPtsUs;
                                if (ptsUs <= lastPtsUs) {
                                    info.presentationTimeUs = lastPtsUs + 1L;
                                }
                                recorder.lastAudioAcceptedPtsUs = info.presentationTimeUs;
                            }
                            // Only compatibility-mode drops reach here with a negative timestamp;
                            // both other branches always yield at least 0.
                            if (info.presentationTimeUs >= 0L) {
                                // writeSample writes or copies the bytes before
                                // releaseOutputBuffer below hands the buffer back to the codec.
                                recorder.writeSample(isVideo ? 0 : 1, outputBuffer, info);
                                if (isVideo) {
                                    if (recorder.firstVideoPtsUs < 0L) {
                                        recorder.firstVideoPtsUs = info.presentationTimeUs;
                                    }
                                    recorder.lastVideoPtsUs = info.presentationTimeUs;
                                    kotlin.jvm.functions.Function1 frameListener = recorder.onFrame;
                                    if (frameListener != null) {
                                        frameListener.invoke(info.presentationTimeUs);
                                    }
                                }
                            }
                            // Outside compatibility mode, every data buffer counts as a frame.
                            if (isVideo && (!recorder.compatibilityMode || info.presentationTimeUs >= 0L)) {
                                recorder.frameCount++;
                            }
                        }
                        // Every dequeued data buffer goes back to the codec, including config and
                        // empty ones; otherwise the encoder would run out of output buffers.
                        codec.releaseOutputBuffer(index, false);
                        // Flag 4 is BUFFER_FLAG_END_OF_STREAM, the normal end of the drain.
                        if ((info.flags & 4) != 0) {
                            return;
                        }
                    }
                }
            }
            // Reached only when the RecorderTask check returns true before end of stream arrives.
            Log.w("C2Recorder", (isVideo ? "Video" : "Audio") + " drain timed out waiting for end of stream");
            return;
        } catch (Throwable e) {
            Log.e("C2Recorder", (isVideo ? "Video" : "Audio") + " drain stopped: " + e.getMessage(), e);
            // Failures after recording has stopped, such as during release, are only logged.
            if (recorder.recording) {
                String label;
                if (isVideo) {
                    label = "Video";
                } else {
                    label = "Audio";
                }
                String size;
                if (isVideo) {
                    size = " at " + recorder.width + "x" + recorder.height + "@" + recorder.frameRate;
                } else {
                    size = "";
                }
                String message = e.getMessage();
                String error = label + " encoder failed mid-take" + size + ": "
                        + (message == null ? e.getClass().getSimpleName() : message);
                // Only the first failure is stored and reported; a later one returns here without
                // calling onError or releasing its codec.
                synchronized (recorder.lock) {
                    if (recorder.errorMessage != null) {
                        return;
                    }
                    recorder.errorMessage = error;
                    recorder.errorFromVideo = isVideo;
                }
                Log.e("C2Recorder", error);
                if (isVideo) {
                    // Clearing the field keeps release from releasing this codec a second time.
                    recorder.videoCodec = null;
                } else {
                    recorder.audioCodec = null;
                }
                kotlin.jvm.functions.Function1 errorListener = recorder.onError;
                if (errorListener != null) {
                    errorListener.invoke(error);
                }
                releaseCodec(codec, label);
            }
        }
    }

    /**
     * Returns the integer under key as text, or "unset" when the format lacks that key.
     */
    public static final String formatIntOrUnset( MediaFormat format, String key )
    {
        return format.containsKey(key) ? String.valueOf(format.getInteger(key)) : "unset";
    }

    /**
     * Hands the codec to a ReleaseTask on a daemon thread and waits at most 2 s, so a release that
     * hangs cannot block the caller. A thread left running does not keep the process alive. An
     * interrupt during the wait is ignored, and the isAlive check still follows.
     */
    public static void releaseCodec( MediaCodec codec, String label )
    {
        Thread thread = ThreadsKt.thread(true, true, null, "C2Rec-Release", -1, new ReleaseTask(2, codec));
        try {
            thread.join(2000L);
        } catch (InterruptedException e) {
        }
        if (thread.isAlive()) {
            Log.w("C2Recorder", label.concat(" encoder did not release within 2s; moving on without it"));
        }
    }

    /**
     * Ends the take and throws away its output. After release, the MuxerSession entry is
     * discarded; without a session, the MediaStore row from prepare is deleted, and deletion
     * errors are ignored. Both output references are cleared, so a repeated call does no more than
     * release.
     */
    public final void discard()
    {
        recording = false;
        release();
        MuxerSession session = this.muxerSession;
        if (session != null) {
            session.entry.discard();
        } else {
            Uri uri = this.outputUri;
            if (uri != null) {
                try {
                    context.getContentResolver().delete(uri, null, null);
                } catch (Exception e) {
                }
            }
        }
        this.muxerSession = null;
        this.outputUri = null;
    }

    /**
     * Latches storageLow and calls onStorageLow once when free space under storageDir drops below
     * 52428800 bytes (50 × 1024 × 1024). It runs only while recording on the MediaStore path,
     * since a supplied MuxerSession skips it. StatFs is queried at most once per second, and a
     * missing directory or failed query counts as enough space.
     */
    public final void checkStorage()
    {
        if (!storageLow && recording && muxerSession == null) {
            long now = System.nanoTime();
            if (now - lastStorageCheckNs < 1000000000L) {
                return;
            }
            lastStorageCheckNs = now;
            long freeBytes;
            try {
                File dir = storageDir;
                if (dir == null) {
                    return;
                }
                String path = dir.getAbsolutePath();
                freeBytes = new StatFs(path).getAvailableBytes();
                if (freeBytes >= 52428800L) {
                    return;
                }
            } catch (Exception e) {
                return;
            }
            storageLow = true;
            // Dividing by 1000000 gives decimal megabytes, so 40,000,000 free bytes logs as 40MB.
            Log.w("C2Recorder", "Storage low (" + freeBytes / 1000000 + "MB free), stopping the recording");
            kotlin.jvm.functions.Function0 listener = onStorageLow;
            if (listener != null) {
                listener.invoke();
            }
        }
    }

    /**
     * Builds the encoder for compatibility mode. Candidates are hardware encoders listing
     * video/hevc with a profile value of 2, sorted by an OrderComparator built from config. Each
     * one is configured with createHevcFormat until one accepts. A refusing codec is released and
     * the next is tried; if none accepts, the last error message, or "none on this phone", goes
     * into the thrown exception.
     */
    public final MediaCodec createCompatibilityEncoder( VideoConfig config ) throws IOException
    {
        // Below API 33 this throws at once, and prepare falls back to 8-bit.
        if (Build.VERSION.SDK_INT < 33) {
            throw new IllegalStateException("10-bit needs Android 13");
        }
        MediaCodecInfo[] codecInfos = new MediaCodecList(0).getCodecInfos();
        ArrayList<MediaCodecInfo> candidates = new ArrayList<>();
        for (MediaCodecInfo info : codecInfos) {
            if (info.isEncoder() && PlatformApis.isHardwareAccelerated(info)) {
                String[] supportedTypes = info.getSupportedTypes();
                // Labelled so that a scan finding no Main10 level leaves both loops without adding
                // the codec.
                types:
                for (String type : supportedTypes) {
                    if (kotlin.text.StringsKt.equals(type, "video/hevc", true)) {
                        try {
                            MediaCodecInfo.CodecProfileLevel[] profileLevels = info.getCapabilitiesForType("video/hevc").profileLevels;
                            int length = profileLevels.length;
                            int index = 0;
                            while (true) {
                                if (index >= length) {
                                    break types;
                                }
                                // HEVC Main10
                                if (profileLevels[index].profile == 2) {
                                    // Main10 found: leave the scan and add the codec below.
                                    break;
                                }
                                index++;
                            }
                        } catch (Exception e) {
                            // A failed capability query skips this codec.
                            break;
                        }
                        candidates.add(info);
                        // One matching type per codec is enough; the rest of its supported types
                        // are not checked.
                        break;
                    }
                }
            }
        }
        Iterator iterator = kotlin.collections.CollectionsKt.sortedWith(candidates, new OrderComparator(0, config)).iterator();
        Throwable lastError = null;
        int height;
        int frameRate;
        int width;
        while (true) {
            boolean hasNext = iterator.hasNext();
            // Reloaded on every pass so the sizes are already set when the loop exits to build the
            // exception message.
            height = config.height;
            frameRate = config.fps;
            width = config.width;
            if (!hasNext) {
                break;
            }
            MediaCodecInfo info = (MediaCodecInfo) iterator.next();
            MediaCodec codec = MediaCodec.createByCodecName(info.getName());
            int bitRate = config.bitrateBps;
            try {
                codec.configure(HevcEncoderSelector.createHevcFormat(width, height, frameRate, bitRate), null, null, 1);
            } catch (Exception e) {
                lastError = e;
                try {
                    codec.release();
                } catch (Exception ignored) {
                }
                AppLog.warn("C2Recorder",
                        info.getName() + " refused Main10 HLG " + width + "x" + height + "@" + frameRate
                        + " (compatibility mode): " + lastError.getMessage());
                continue;
            }
            // These fields are set only after configure succeeds, so a refusing encoder leaves the
            // session's mode untouched.
            currentMimeType = "video/hevc";
            tenBitHlg = true;
            compatibilityMode = true;
            encoderName = EncoderLabels.label(info);
            hdrEditingUndeclared = false;
            String name = codec.getName();
            int mbps = bitRate / 1000000;
            StringBuilder builder = new StringBuilder("Video encoder (10-bit compatibility mode, camera feeds it directly): ");
            builder.append(name);
            builder.append(" HEVC Main10 BT2020/HLG ");
            builder.append(width);
            builder.append("x");
            builder.append(height).append("@").append(frameRate).append(" ");
            AppLog.info("C2Recorder", builder.append(mbps).append("Mbps").toString());
            return codec;
        }
        String message;
        if (lastError == null || (message = lastError.getMessage()) == null) {
            message = "none on this phone";
        }
        throw new IllegalStateException("no hardware HEVC Main10 encoder took " + width + "x" + height + "@"
                + frameRate + ": " + message);
    }

    /**
     * Builds the 10-bit HEVC encoder for the normal surface path. One encoder is picked by
     * HevcEncoderSelector.findMain10Encoder, and whether it lacks HdrEditing support is recorded
     * for the log. Any configure refusal releases the codec and throws, letting prepare fall back
     * to 8-bit.
     */
    public final MediaCodec createHdr10BitSurfaceEncoder( VideoConfig config ) throws IOException
    {
        if (Build.VERSION.SDK_INT < 33) {
            throw new IllegalStateException("10-bit surface encoding needs Android 13");
        }
        int width = config.width;
        int height = config.height;
        int frameRate = config.fps;
        MediaCodecInfo info = HevcEncoderSelector.findMain10Encoder(width, height, frameRate, true);
        if (info == null) {
            throw new IllegalStateException("no HEVC Main10 encoder for 10-bit RGB surface input");
        }
        encoderName = EncoderLabels.label(info);
        // Set before configure, so it stays set even if this method then throws.
        this.hdrEditingUndeclared = !HevcEncoderSelector.supportsHdrEditing(info);
        int bitRate = config.bitrateBps;
        MediaFormat format = HevcEncoderSelector.createHevcFormat(width, height, frameRate, bitRate);
        MediaCodec codec = MediaCodec.createByCodecName(info.getName());
        try {
            codec.configure(format, null, null, 1);
        } catch (Exception e) {
            try {
                codec.release();
            } catch (Exception ignored) {
            }
            throw new IllegalStateException(info.getName() + " refused Main10 HLG " + width + "x" + height + "@"
                    + frameRate + ": " + e.getMessage());
        }
        currentMimeType = "video/hevc";
        tenBitHlg = true;
        String name = codec.getName();
        boolean hdrEditingUndeclared = this.hdrEditingUndeclared;
        boolean hdrEditing = !hdrEditingUndeclared;
        int mbps = bitRate / 1000000;
        String note = hdrEditingUndeclared ? " (no HdrEditing declared: checked after the take)" : "";
        StringBuilder builder = new StringBuilder("Video encoder (10-bit, normal path: compositor -> RGBA1010102 surface): ");
        builder.append(name);
        builder.append(" hdrEditing=");
        builder.append(hdrEditing);
        builder.append(" HEVC Main10 BT2020/HLG/limited ");
        builder.append(width).append("x").append(height).append("@");
        builder.append(frameRate).append(" ").append(mbps).append("Mbps");
        AppLog.info("C2Recorder", builder.append(note).toString());
        return codec;
    }

    /**
     * Renders a codec output format as one log line with mime, size, profile, and color standard,
     * transfer and range. Known values are named after the MediaFormat color constants, other
     * values print as their number, and absent keys print as "unset". Example: color-transfer 7
     * prints as HLG, while 9 prints as 9.
     */
    public final String describeFormat( MediaFormat format )
    {
        int colorStandard;
        if (format.containsKey("color-standard")) {
            colorStandard = format.getInteger("color-standard");
        } else {
            colorStandard = -1;
        }
        String unset = "unset";
        String standard;
        if (colorStandard != -1) {
            if (colorStandard != 4) {
                if (colorStandard == 6) {
                    standard = "BT2020";
                } else if (colorStandard == 1) {
                    standard = "BT709";
                } else if (colorStandard != 2) {
                    standard = formatIntOrUnset(format, "color-standard");
                } else {
                    standard = "BT601";
                }
            } else {
                standard = "BT601";
            }
        } else {
            standard = "unset";
        }
        int colorTransfer;
        if (format.containsKey("color-transfer")) {
            colorTransfer = format.getInteger("color-transfer");
        } else {
            colorTransfer = -1;
        }
        String transfer = colorTransfer != -1
                ? colorTransfer != 3 ? colorTransfer != 6 ? colorTransfer != 7 ? formatIntOrUnset(format, "color-transfer") : "HLG" : "PQ" : "SDR"
                : "unset";
        int colorRange;
        if (format.containsKey("color-range")) {
            colorRange = format.getInteger("color-range");
        } else {
            colorRange = -1;
        }
        String range = colorRange != -1 ? colorRange != 1 ? colorRange != 2 ? formatIntOrUnset(format, "color-range") : "limited" : "full"
                : "unset";
        // Profile 2 is named HEVC Main10 only when the chosen mime is HEVC, because profile
        // numbers are defined per codec.
        String profile = format.containsKey("profile")
                ? format.getInteger("profile") == 2
                ? kotlin.jvm.internal.Intrinsics.areEqual(currentMimeType, "video/hevc") ? "HEVC Main10" : String.valueOf(format.getInteger("profile"))
                : String.valueOf(format.getInteger("profile")) : unset;
        String mime = format.getString("mime");
        String formatWidth = formatIntOrUnset(format, "width");
        String formatHeight = formatIntOrUnset(format, "height");
        StringBuilder builder = new StringBuilder();
        builder.append(mime);
        builder.append(" ");
        builder.append(formatWidth);
        builder.append("x");
        builder.append(formatHeight);
        builder.append(" profile=").append(profile).append(" standard=").append(standard);
        return builder.append(" transfer=").append(transfer).append(" range=").append(range).toString();
    }

    /**
     * Starts the muxer once the video track exists and, when audio is enabled, the audio track
     * too. It then writes the pendingSamples copies in arrival order and empties the list. Its
     * only caller shown, drainEncoder, holds lock, and a call after the muxer has started does
     * nothing. A failed held write is logged, and the remaining samples are still written.
     */
    public final void startMuxerIfReady()
    {
        if (!muxerStarted && this.videoTrack >= 0 && (!audioEnabled || this.audioTrack >= 0)) {
            MediaMuxer muxer = this.muxer;
            if (muxer == null) {
                return;
            }
            muxer.start();
            muxerStarted = true;
            ArrayList<EncodedSample> pendingSamples = this.pendingSamples;
            for (EncodedSample pending : pendingSamples) {
                int track = pending.track;
                MediaCodec.BufferInfo info = pending.info;
                int trackIndex;
                if (track == 0) {
                    trackIndex = this.videoTrack;
                } else {
                    trackIndex = this.audioTrack;
                }
                if (trackIndex >= 0) {
                    try {
                        // The copies start at offset 0 because writeToMuxer rebuilt their
                        // BufferInfo that way.
                        muxer.writeSampleData(trackIndex, ByteBuffer.wrap(pending.data).order(ByteOrder.nativeOrder()), info);
                        bytesWritten += (long) info.size;
                    } catch (Exception e) {
                        Log.w("C2Recorder", "writeSampleData (held) failed: " + e.getMessage());
                    }
                }
            }
            pendingSamples.clear();
        }
    }

    /**
     * Encoder order, when 10-bit is preferred, is the compatibility encoder or the normal 10-bit
     * surface encoder. After that come config.mime and video/avc at 8-bit, and prepare throws
     * only when all refuse. An audio failure is not fatal: audio is released and the take records
     * without sound.
     */
    public final Surface prepare( VideoConfig config ) throws IOException
    {
        // Kept for the failure message that drainEncoder builds.
        width = config.width;
        height = config.height;
        frameRate = config.fps;
        boolean preferTenBit = config.hlg10;
        MediaCodec codec;
        chosen:
        {
            // config.direct chooses compatibility mode; a failure on either 10-bit path is logged
            // and falls through to the 8-bit loop below.
            if (preferTenBit && config.direct) {
                try {
                    codec = createCompatibilityEncoder(config);
                    break chosen;
                } catch (Exception e) {
                    Logger.log("10-bit compatibility mode: no encoder took the camera's 10-bit stream, recording 8-bit instead: ",
                            e.getMessage(), "C2Recorder");
                }
            } else if (preferTenBit) {
                try {
                    codec = createHdr10BitSurfaceEncoder(config);
                    break chosen;
                } catch (Exception e) {
                    Log.w("C2Recorder", "10-bit HLG encoder unavailable, recording 8-bit instead: " + e.getMessage());
                }
            }
            // Reached only when no 10-bit encoder was chosen.
            tenBitHlg = false;
            // distinct drops the second attempt when config.mime is already video/avc.
            Iterator iterator = kotlin.collections.CollectionsKt.distinct(kotlin.collections.CollectionsKt.listOf(new String[]{config.mime, "video/avc"})).iterator();
            Throwable lastError = null;
            while (true) {
                boolean hasNext = iterator.hasNext();
                int height = config.height;
                int width = config.width;
                if (!hasNext) {
                    String reason = lastError != null ? lastError.getMessage() : null;
                    throw new IllegalStateException("No video encoder accepted " + width + "x" + height + ": " + reason);
                }
                String mime = (String) iterator.next();
                // Reset on each attempt, so a failure releases only the codec created in this
                // pass.
                codec = null;
                try {
                    MediaFormat format = HevcEncoderSelector.createVideoFormat2(mime, config.width, config.height, config.fps, config.bitrateBps);
                    codec = MediaCodec.createEncoderByType(mime);
                    codec.configure(format, null, null, 1);
                    currentMimeType = mime;
                    String name = codec.getName();
                    int frameRate = config.fps;
                    int mbps = config.bitrateBps / 1000000;
                    Log.i("C2Recorder",
                            new StringBuilder().append("Video encoder: ").append(name).append(" ").append(mime)
                            .append(" ").append(width).append("x").append(height).append("@").append(frameRate).append(" ").append(mbps)
                            .append("Mbps").toString());
                    // Leaves the loop with a configured codec, which also ends the labelled block.
                    break;
                } catch (Exception e) {
                    lastError = e;
                    Log.w("C2Recorder", "Encoder " + mime + " " + width + "x" + height + " refused: " + e.getMessage());
                    if (codec != null) {
                        try {
                            codec.release();
                        } catch (Exception ignored) {
                        }
                    }
                }
            }
        }
        this.videoCodec = codec;
        // The input surface must be created after configure and before start, which is why
        // codec.start comes last.
        Surface surface = codec.createInputSurface();
        this.inputSurface = surface;
        AudioConfig audio = config.audio;
        if (audio != null) {
            try {
                setupAudio(audio);
                audioEnabled = true;
            } catch (Exception e) {
                Log.w("C2Recorder", "Audio unavailable, recording without sound: " + e.getMessage());
                // releaseAudio frees whatever setupAudio built before it failed, such as an
                // AudioRecord already stored in its field.
                releaseAudio();
                audioEnabled = false;
            }
        }
        kotlin.jvm.functions.Function1 sinkFactory = config.chosenOutput;
        MuxerSession session;
        if (sinkFactory != null) {
            // The ContentValues depend on tenBitHlg and currentMimeType, so they are built only
            // after the encoder is final; the factory receives its own copy.
            ContentValues values = (ContentValues) config.contentValues.invoke(tenBitHlg, currentMimeType);
            session = (MuxerSession) sinkFactory.invoke(new ContentValues(values));
        } else {
            session = null;
        }
        ParcelFileDescriptor descriptor;
        // A returned session supplies the output URI and descriptor; otherwise a new MediaStore
        // row is inserted and opened read-write.
        if (session != null) {
            this.muxerSession = session;
            outputUri = (Uri) session.entry.uri;
            descriptor = session.descriptor;
        } else {
            ContentValues values = (ContentValues) config.contentValues.invoke(tenBitHlg, currentMimeType);
            ContentValues insertValues = new ContentValues(values);
            if (Build.VERSION.SDK_INT >= 29) {
                // On API 29 and up, the row is inserted as pending, which keeps it hidden from
                // other apps until the flag is cleared; this method does not clear it.
                insertValues.put("is_pending", Integer.valueOf(1));
            }
            Uri uri = context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, insertValues);
            if (uri == null) {
                throw new IllegalStateException("MediaStore insert returned null");
            }
            outputUri = uri;
            descriptor = context.getContentResolver().openFileDescriptor(uri, "rw");
            if (descriptor == null) {
                throw new IllegalStateException("openFileDescriptor returned null");
            }
        }
        outputDescriptor = descriptor;
        FileDescriptor fileDescriptor = descriptor.getFileDescriptor();
        // 0 is MUXER_OUTPUT_MPEG_4; the orientation hint must be set before the muxer starts,
        // which happens later in startMuxerIfReady.
        MediaMuxer muxer = new MediaMuxer(fileDescriptor, 0);
        muxer.setOrientationHint(config.orientationHint);
        this.muxer = muxer;
        // Started last, after the muxer exists, so the first output-format change finds a muxer to
        // add its track to.
        codec.start();
        return surface;
    }

    /**
     * Builds the microphone pipeline: an AudioRecord with 16-bit PCM and a buffer four times the
     * platform minimum, plus a started AAC encoder. Example: a minimum of 3,840 bytes gives a
     * 15,360-byte buffer, also used as the encoder's max-input-size. audioConfig is set only at
     * the end, so start launches audio threads only after every step succeeded.
     */
    public final void setupAudio( AudioConfig config ) throws IOException
    {
        // 12 and 16 are AudioFormat.CHANNEL_IN_STEREO and CHANNEL_IN_MONO; any channel count other
        // than 2 records mono.
        int channelMask = config.channels == 2 ? 12 : 16;
        int minBuffer = AudioRecord.getMinBufferSize(config.sampleRate, channelMask, 2);
        // getMinBufferSize returns a negative error code for unsupported parameters.
        if (minBuffer <= 0) {
            throw new IllegalStateException("AudioRecord.getMinBufferSize failed".toString());
        }
        int bufferSize = minBuffer * 4;
        AudioRecord record = new AudioRecord(config.source, config.sampleRate, channelMask, 2, bufferSize);
        // 1 is AudioRecord.STATE_INITIALIZED; a record that failed to initialise is released here
        // because it is not yet stored in a field.
        if (record.getState() != 1) {
            record.release();
            throw new IllegalStateException("AudioRecord not initialised".toString());
        }
        AudioDeviceInfo preferredDevice = config.preferredDevice;
        // The preferred device is best effort; if setting it fails, the default route is kept.
        if (preferredDevice != null) {
            try {
                record.setPreferredDevice(preferredDevice);
            } catch (Exception e) {
            }
        }
        // Stored before the codec is built, so releaseAudio can free it if a later step throws.
        this.audioRecord = record;
        MediaFormat format = MediaFormat.createAudioFormat("audio/mp4a-latm", config.sampleRate, config.channels);
        // Profile 2 is AAC LC.
        format.setInteger("aac-profile", 2);
        format.setInteger("bitrate", config.channels == 2 ? 256000 : AUDIO_BIT_RATE);
        format.setInteger("max-input-size", bufferSize);
        MediaCodec codec = MediaCodec.createEncoderByType("audio/mp4a-latm");
        // Stored before configure for the same reason as the record, so a configure failure still
        // gets the codec released.
        this.audioCodec = codec;
        codec.configure(format, null, null, 1);
        codec.start();
        this.audioConfig = config;
    }

    /**
     * Frees everything prepare built, in this order: video codec, input surface, audio, muxer,
     * output descriptor. Each step catches its own errors so the later steps still run. Each field
     * is cleared, so a second call does nothing.
     */
    public final void release()
    {
        MediaCodec codec = this.videoCodec;
        if (codec != null) {
            releaseCodec(codec, "Video");
        }
        this.videoCodec = null;
        try {
            Surface surface = this.inputSurface;
            if (surface != null) {
                surface.release();
            }
        } catch (Exception e) {
        }
        this.inputSurface = null;
        releaseAudio();
        try {
            MediaMuxer muxer = this.muxer;
            if (muxer != null) {
                muxer.release();
            }
        } catch (Exception e) {
        }
        this.muxer = null;
        try {
            ParcelFileDescriptor descriptor = this.outputDescriptor;
            if (descriptor != null) {
                descriptor.close();
            }
        } catch (Exception e) {
        }
        this.outputDescriptor = null;
    }

    /**
     * Stops and releases the AudioRecord in separate try blocks, so a failed stop still leads to
     * release; the audio codec then goes through releaseCodec.
     */
    public final void releaseAudio()
    {
        try {
            AudioRecord record = this.audioRecord;
            if (record != null) {
                record.stop();
            }
        } catch (Exception e) {
        }
        try {
            AudioRecord record = this.audioRecord;
            if (record != null) {
                record.release();
            }
        } catch (Exception e) {
        }
        this.audioRecord = null;
        MediaCodec codec = this.audioCodec;
        if (codec != null) {
            releaseCodec(codec, "Audio");
        }
        this.audioCodec = null;
    }

    /**
     * Asks the running video encoder for a key frame through the request-sync parameter; with no
     * codec it does nothing, and failures are only logged.
     */
    public final void requestSyncFrame()
    {
        try {
            MediaCodec codec = this.videoCodec;
            if (codec != null) {
                Bundle bundle = new Bundle();
                bundle.putInt("request-sync", 0);
                codec.setParameters(bundle);
            }
        } catch (Exception e) {
            Log.w("C2Recorder", "Sync frame request failed: " + e.getMessage());
        }
    }

    /**
     * Begins the take. It stores the time origin and picks storageDir for checkStorage: the
     * external files directory, or internal files when getExternalFilesDir returns null. It then
     * sets recording before starting the threads, so they see it from their first pass. Audio
     * threads start only if setupAudio fully succeeded; otherwise the take is video only.
     */
    public final void start( long baseTimeNs )
    {
        this.baseTimeNs = baseTimeNs;
        File externalFilesDir = context.getExternalFilesDir(null);
        storageDir = externalFilesDir == null ? context.getFilesDir() : externalFilesDir;
        recording = true;
        // The video thread runs a CodecWatchdog on this session; none of these threads are
        // daemons.
        videoThread = ThreadsKt.thread(true, false, null, "C2Rec-Video", -1, new CodecWatchdog(this, 1));
        AudioConfig audio = audioConfig;
        MediaCodec codec = audioCodec;
        AudioRecord record = this.audioRecord;
        if (audioEnabled && audio != null && codec != null && record != null) {
            audioDrainThread = ThreadsKt.thread(true, false, null, "C2Rec-AudioDrain", -1, new AnimationEndAction(this, 3, codec));
            audioCaptureThread = ThreadsKt.thread(true, false, null, "C2Rec-AudioCapture", -1, new AudioCaptureTask(this, record, codec, audio));
        }
    }

    /**
     * Routes an encoded sample to the muxer, writing at once outside compatibility mode or after
     * the first video frame. Before that frame, audio is copied into heldFrames; the first video
     * frame writes itself, then every held sample at or after its timestamp, dropping earlier
     * ones. Example: a first video frame at 500,000 µs with held audio ending at 480,000 µs gives
     * an audioHoldMs of 20. A last held sample at 520,000 µs would clamp the gap to 0.
     */
    public final void writeSample( int track, ByteBuffer buffer, MediaCodec.BufferInfo info )
    {
        synchronized (lock) {
            if (!this.compatibilityMode || videoStarted) {
                writeToMuxer(track, buffer, info);
                return;
            }
            if (track != 1) {
                // First video frame: write it, then the held audio from its timestamp on.
                videoStarted = true;
                writeToMuxer(track, buffer, info);
                long videoPtsUs = info.presentationTimeUs;
                ArrayList<EncodedSample> kept = new ArrayList<>();
                for (EncodedSample sample : this.heldFrames) {
                    if (sample.info.presentationTimeUs >= videoPtsUs) {
                        kept.add(sample);
                    }
                }
                EncodedSample last = (EncodedSample) kotlin.collections.CollectionsKt.lastOrNull(this.heldFrames);
                audioHoldMs = last != null ? RangesKt.coerceAtLeast(videoPtsUs - last.info.presentationTimeUs, 0L) / 1000 : 0L;
                this.heldFrames.clear();
                for (EncodedSample held : kept) {
                    ByteBuffer data = ByteBuffer.wrap(held.data).order(ByteOrder.nativeOrder());
                    writeToMuxer(1, data, held.info);
                }
                return;
            }
            ((Buffer) buffer).position(info.offset);
            ((Buffer) buffer).limit(info.offset + info.size);
            byte[] copy = new byte[info.size];
            buffer.get(copy);
            MediaCodec.BufferInfo copyInfo = new MediaCodec.BufferInfo();
            // The copy's offset becomes 0 because its array holds only this sample.
            copyInfo.set(0, info.size, info.presentationTimeUs, info.flags);
            this.heldFrames.add(new EncodedSample(track, copy, copyInfo));
        }
    }

    /**
     * Writes one sample to its track while the caller holds lock. Before the muxer starts, the
     * valid bytes are copied into pendingSamples for startMuxerIfReady to flush. After that, a
     * sample for a track that was never added is dropped. A write failure is logged and leaves
     * bytesWritten unchanged.
     */
    public final void writeToMuxer( int track, ByteBuffer buffer, MediaCodec.BufferInfo info )
    {
        MediaMuxer muxer = this.muxer;
        // After release there is no muxer, and the sample is dropped.
        if (muxer == null) {
            return;
        }
        if (!muxerStarted) {
            ((Buffer) buffer).position(info.offset);
            ((Buffer) buffer).limit(info.offset + info.size);
            byte[] copy = new byte[info.size];
            buffer.get(copy);
            MediaCodec.BufferInfo copyInfo = new MediaCodec.BufferInfo();
            copyInfo.set(0, info.size, info.presentationTimeUs, info.flags);
            pendingSamples.add(new EncodedSample(track, copy, copyInfo));
            return;
        }
        int trackIndex;
        if (track == 0) {
            trackIndex = this.videoTrack;
        } else {
            trackIndex = this.audioTrack;
        }
        if (trackIndex < 0) {
            return;
        }
        try {
            muxer.writeSampleData(trackIndex, buffer, info);
            // Time of the last successful write, from System.nanoTime.
            lastMuxedNanos = System.nanoTime();
            this.bytesWritten += (long) info.size;
        } catch (Exception e) {
            Log.w("C2Recorder", "writeSampleData failed: " + e.getMessage());
        }
    }
}
