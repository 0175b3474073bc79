/*
 * Extends RecordingSession with a second set of fields that mirror the session's state under other
 * names. capture() copies values across and has to run before those fields are read, since nothing
 * else here updates them. stop() ends a take without saving: it marks the recorder stopped,
 * snapshots state, signals end of stream and releases the session. muxerLock is the session's own
 * lock object, not a separate one.
 */
package app.camera2;

import android.content.Context;
import android.media.MediaCodec;


import java.util.Set;

/**
 * The Camera2 engine's recorder: a RecordingSession plus the state the engine and finishRecording
 * read under the recorder's own names. capture() copies the session's state into them.
 */
public final class VideoRecorder extends RecordingSession {
    public static volatile Set sharedEmptySet = kotlin.collections.EmptySet.INSTANCE;

    public final Object muxerLock;
    public volatile boolean running;
    public long stopNanos;
    public MediaCodec videoEncoder;
    public Thread feederThread;
    public Thread videoDrainThread;
    public MuxerSession output;
    public volatile String encoderError;
    public volatile String fatalError;
    public String storageError;
    public boolean probeTake;
    public boolean tenBit;
    public boolean videoEncoderFailed;
    public String fallbackEncoder;
    public boolean fallbackAllowed;
    public long firstAudioUs = -1L;
    public long firstVideoUs = -1L;
    public long lastVideoUs = -1L;
    public long firstFrameUs = -1L;
    public long lastFrameUs = -1L;
    public int gapCount;
    public String profile;
    public long audioClockAheadMs = Long.MIN_VALUE;
    public long trimmedAudioFrames;
    public long restampedAudioFrames;
    public long audioDriftUs;
    public long tenBitLeadInMs = -1L;

    public VideoRecorder(Context context) {
        super(context);
        this.muxerLock = this.lock;
    }

    public static void drain(VideoRecorder recorder, MediaCodec codec, boolean isVideo) {
        // Static bridge that passes this recorder and codec to the session's encoder drain, with
        // isVideo passed through.
        RecordingSession.drainEncoder(recorder, codec, isVideo);
    }

    /** Copies the session's live state into the recorder's fields. */
    public final void capture() {
        this.videoEncoder = this.videoCodec;
        this.feederThread = this.videoThread;
        this.output = this.muxerSession;
        this.tenBit = this.tenBitHlg;
        // A 10-bit HLG take reports a fixed profile label; otherwise the profile is the session's
        // current MIME type.
        this.profile = this.tenBitHlg ? "HEVC Main10 HLG" : this.currentMimeType;
        this.firstVideoUs = this.firstVideoPtsUs;
        this.lastVideoUs = this.lastVideoPtsUs;
        // Frame and video timestamps both come from the video PTS values, so firstFrameUs equals
        // firstVideoUs after capture.
        this.firstFrameUs = this.firstVideoPtsUs;
        this.lastFrameUs = this.lastVideoPtsUs;
        this.firstAudioUs = this.firstAudioPtsUs;
        // The first error wins: an encoderError already set is not replaced by a later session
        // message, and fatalError follows the same rule.
        if (this.encoderError == null) {
            this.encoderError = this.errorMessage;
        }
        if (this.errorMessage != null && this.errorFromVideo) {
            this.videoEncoderFailed = true;
        }
        if (this.storageLow && this.fatalError == null) {
            this.fatalError = this.storageError;
        }
    }

    /** Ends the take's threads without writing a file (the take never started or is being dropped). */
    public final void stop() {
        this.stopNanos = System.nanoTime();
        this.running = false;
        this.recording = false;
        capture();
        // End of stream is signalled only when both a codec and its thread exist. Any exception is
        // swallowed so release() still runs.
        try {
            MediaCodec codec = this.videoCodec;
            if (codec != null && this.videoThread != null) {
                codec.signalEndOfInputStream();
            }
        } catch (Exception e) {
        }
        release();
    }
}
