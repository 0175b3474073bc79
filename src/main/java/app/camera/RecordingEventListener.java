/*
 * Reacts to each CameraX VideoRecordEvent of one recording. Start marks the engine as recording
 * and resets the frame count and timer. Status feeds the byte count to the write watchdog, and
 * Pause and Resume are only logged. Finalize does the bulk of the work. It commits or discards the
 * pending media entry and resets recording state. It warns about an override frame-rate shortfall
 * and classifies a failure as an encoder refusal, an EIS stall or a 60fps 10-bit HLG failure,
 * adjusting settings to match. It publishes the clip and applies any camera switch queued during
 * recording.
 */
package app.camera;

import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.system.Os;
import android.view.View;

import androidx.camera.video.VideoRecordEvent;
import androidx.camera.video.VideoRecordEvent.Finalize;
import androidx.lifecycle.LifecycleOwner;

import app.camera.model.AppLog;
import app.camera.model.BitDepth;
import app.camera.model.CameraMode;
import app.camera.model.CodecPicker;
import app.camera.model.Resolution;
import app.camera.model.VideoCodec;
import app.camera.tenbit.CodecSupport;
import kotlin.ResultKt;
import app.core.FileFactory;
import app.speedtest.model.RecordingWriteWatchdog;
import app.speedtest.model.StorageLocation;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;
import kotlin.collections.CollectionsKt;
import androidx.core.util.Consumer;
import androidx.core.content.ContextCompat;
import common.TextFormatter;
import app.media.PendingMediaEntry;
import app.camera.CameraController.CodecProbe;
import app.camera.CameraController.ForwardingCallback;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlin.text.StringsKt;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Handles the VideoRecordEvents of one recording.
 */
public final class RecordingEventListener implements Consumer {
    public final CameraController engine;
    /**
     * May be null, in which case Status events are ignored.
     */
    public final RecordingWriteWatchdog bytesListener;
    /**
     * Null when the recorder owns the output; Finalize then takes the Uri from the event's output
     * results instead.
     */
    public final PendingMediaEntry session;
    /**
     * Descriptor of the session's file, read for its size on Finalize and then closed; may be
     * null.
     */
    public final ParcelFileDescriptor pfd;
    public final Function1 onError;

    public RecordingEventListener(CameraController engine, RecordingWriteWatchdog bytesListener,
                                   PendingMediaEntry session, ParcelFileDescriptor pfd, Function1 onError) {
        this.engine = engine;
        this.bytesListener = bytesListener;
        this.session = session;
        this.pfd = pfd;
        this.onError = onError;
    }

    @Override
    public final void accept(Object event) {
        CameraController engine = this.engine;
        RecordingWriteWatchdog bytesListener = this.bytesListener;
        PendingMediaEntry session = this.session;
        ParcelFileDescriptor pfd = this.pfd;
        Function1 onError = this.onError;
        if (event instanceof VideoRecordEvent.Start) {
            // cameraFrames is zeroed here so the average FPS and the clipEmpty test at Finalize
            // count only this recording's frames.
            engine.markRecordingStarted();
            engine.cameraFrames = 0;
            System.nanoTime();
            engine.startRecordingTimer();
        } else if (event instanceof VideoRecordEvent.Status) {
            if (bytesListener != null) {
                // The value passed is the running total of bytes recorded so far, not a delta.
                bytesListener.check(((VideoRecordEvent.Status) event).getRecordingStats().getNumBytesRecorded());
            }
        } else if (event instanceof VideoRecordEvent.Pause) {
            VideoRecordEvent.Pause pause = (VideoRecordEvent.Pause) event;
            // Nanoseconds divided by 1,000,000 give milliseconds, e.g. 2,500,000,000 ns logs as
            // 2500ms.
            AppLog.logInfo("NorbeRelManager", "Recording paused at " + (pause.getRecordingStats().getRecordedDurationNanos() / 1000000) + "ms of file");
        } else if (event instanceof VideoRecordEvent.Resume) {
            VideoRecordEvent.Resume resume = (VideoRecordEvent.Resume) event;
            AppLog.logInfo("NorbeRelManager", "Recording resumed at " + (resume.getRecordingStats().getRecordedDurationNanos() / 1000000) + "ms of file");
        } else if (event instanceof VideoRecordEvent.Finalize) {
            Uri finalUri;
            if (session != null) {
                // The engine's active entry is cleared only if it still points at this session, so
                // a newer recording's entry is kept.
                if (engine.activeEntry == session) {
                    engine.activeEntry = null;
                    engine.activeEntryDescriptor = null;
                }
                // Starts at 0, so a missing descriptor or a failed fstat counts as an empty file
                // and leads to a discard below.
                long fileBytes = 0;
                if (pfd != null) {
                    try {
                        fileBytes = Os.fstat(pfd.getFileDescriptor()).st_size;
                    } catch (Exception ignored) {
                        // size unknown, counted as empty
                    }
                }
                if (pfd != null) {
                    try {
                        // Closed only after fstat, because the size is read through the open
                        // descriptor; a failed close is swallowed.
                        pfd.close();
                    } catch (Throwable th) {
                        ResultKt.createFailure(th);
                    }
                }
                
                Finalize fin = (Finalize) event;
                // Error code 8, or a size of zero or less, is treated as nothing usable written.
                boolean wroteNothing = fin.getError() == 8 || fileBytes <= 0;
                // Any non-null status from checkStorageStatus is taken to mean the storage
                // location is unavailable.
                boolean storageGone = FileFactory.INSTANCE.checkStorageStatus(engine.context, (StorageLocation) session.location, 0L) != null;
                
                // Missing storage is checked first, so no commit or discard is tried on it;
                // Uri.EMPTY marks "no clip kept" for everything below.
                try {
                    if (storageGone) {
                        AppLog.logWarning("NorbeRelManager", ((StorageLocation) session.location).getDisplayName() + " is gone; clip (" + fileBytes + " bytes) could not be finished.");
                        finalUri = Uri.EMPTY;
                    } else if (wroteNothing) {
                        session.discard();
                        finalUri = Uri.EMPTY;
                    } else {
                        session.commit();
                        finalUri = (Uri) session.uri;
                    }
                } catch (Exception ex) {
                    AppLog.logWarning("NorbeRelManager", "Finishing " + ((StorageLocation) session.location).getDisplayName() + " failed: " + ex.getMessage());
                    finalUri = Uri.EMPTY;
                }
                
                // The user is told only when no clip was kept and either storage vanished or an
                // error came after some bytes were written; an empty clip on present storage stays
                // silent.
                if (Intrinsics.areEqual(finalUri, Uri.EMPTY) && (storageGone || (fin.hasError() && fileBytes > 0))) {
                    engine.userMessage.setValue(storageGone 
                        ? TextFormatter.concat(((StorageLocation) session.location).getDescription(), " was removed during recording, so this clip could not be saved.") 
                        : TextFormatter.concat(((StorageLocation) session.location).getDescription(), " could not be written to, so this clip could not be saved."));
                }
            } else {
                // Without a session the recorder's own output Uri is used and is never turned into
                // Uri.EMPTY here.
                finalUri = ((Finalize) event).getOutputResults().getOutputUri();
            }
            
            // Read before timeLapseActive is reset below, so the flag can be handed to the rebind
            // tasks at the end.
            boolean isTimeLapse = ((Boolean) engine.timeLapseActive.getValue()).booleanValue();
            engine.recordingActive.setValue(Boolean.FALSE);
            engine.timeLapseActive.setValue(Boolean.FALSE);
            engine.stopRecordingTimer();
            engine.stopRequested = false;
            engine.refreshState();
            engine.fpsCorrection = -1.0f;
            engine.fpsFloor = 15;
            
            Finalize fin = (Finalize) event;
            long elapsedNs = engine.recordingDurationNanos();
            // Nanoseconds to seconds; average FPS is cameraFrames over that, e.g. 1,800 frames
            // over 60 s gives 30.0, and a zero duration gives 0 instead of dividing by zero.
            double seconds = elapsedNs / 1e9;
            double actualFps = seconds > 0 ? engine.cameraFrames / seconds : 0.0;
            AppLog.logInfo("NorbeRelManager", String.format(Locale.US, "Video saved. Avg FPS: %.1f (Target: %d) | Drops: %d", 
                Arrays.copyOf(new Object[]{Double.valueOf(actualFps), Integer.valueOf(engine.targetFps), Integer.valueOf(engine.dropCount)}, 3)));
            
            engine.resetRecordingStats();
            
            // The shortfall warning needs a clean finish, override on, at least 2 s recorded and
            // an average below 75% of target, e.g. target 60 gives a 45 threshold, so 40 fps
            // qualifies.
            if (!fin.hasError() && engine.forceOverride && seconds >= 2.0d && actualFps > 0.0d && actualFps < engine.targetFps * 0.75d) {
                List<Integer> tiers = CollectionsKt.listOf(new Integer[]{24, 25, 30, 50, 60});
                // Finds the tier nearest actualFps; only a strictly smaller difference replaces
                // the current pick, so ties keep the earlier tier, e.g. 27.5 is 2.5 from both 25
                // and 30 and yields 25.
                Iterator<Integer> it = tiers.iterator();
                Integer closest = null;
                if (it.hasNext()) {
                    closest = it.next();
                    if (it.hasNext()) {
                        double minDiff = Math.abs(closest.intValue() - actualFps);
                        do {
                            Integer t = it.next();
                            double tDiff = Math.abs(t.intValue() - actualFps);
                            if (Double.compare(minDiff, tDiff) > 0) {
                                closest = t;
                                minDiff = tDiff;
                            }
                        } while (it.hasNext());
                    }
                }
                
                Integer actualTier = closest;
                if (actualTier != null) {
                    // A nearest tier 2 fps or more away is dropped for the rounded average, e.g.
                    // 40.0 is 10 from 50 and reports 40, while 29.1 reports tier 30.
                    if (Math.abs(actualTier.intValue() - actualFps) >= 2.0d) {
                        actualTier = null;
                    }
                    if (actualTier == null) {
                        actualTier = Integer.valueOf((int) Math.round(actualFps));
                    }
                } else {
                    actualTier = Integer.valueOf((int) Math.round(actualFps));
                }
                
                int delivered = actualTier.intValue();
                engine.userMessage.setValue(TextFormatter.buildWithInts(delivered, delivered, "Your phone only delivered ", "fps, so this video is ", "fps, not ").append(engine.targetFps).append(".").toString());
                AppLog.logInfo("NorbeRelManager", "Override fps shortfall: asked " + engine.targetFps + ", delivered " + String.format(Locale.US, "%.1f", Arrays.copyOf(new Object[]{Double.valueOf(actualFps)}, 1)));
            }
            
            if (fin.hasError()) {
                String errStr = engine.describeError(fin);
                engine.errorMessage.setValue("Recording error: " + errStr);
                
                // clipEmpty means no camera frames were counted and framesDelivered is false; it
                // gates the codec and HLG checks and decides whether a kept file is deleted.
                boolean clipEmpty = engine.cameraFrames == 0 && !engine.framesDelivered;
                boolean isOisEis = engine.effectiveStabilisationMode == CameraMode.OIS_AND_EIS || engine.effectiveStabilisationMode == CameraMode.EIS_ONLY;
                
                boolean isCodecError = false;
                // The cause chain is searched only for an empty clip finishing with error code 7
                // or 6.
                if (clipEmpty && (fin.getError() == 7 || fin.getError() == 6)) {
                    ConcurrentHashMap cache = CodecSupport.descriptionRegistry;
                    // Walk the cause chain for signs that the encoder refused its configuration.
                    Throwable cause = fin.getCause();
                    // The depth cap of 10 bounds the walk even if causes form a loop longer than
                    // one; a self-referencing cause stops it at once.
                    int depth = 0;
                    search:
                    while (true) {
                        if (cause == null || depth >= 10) break;
                        String className = cause.getClass().getName();
                        // A MediaCodec.CodecException, or any class whose name ends in
                        // InvalidConfigException, counts as an encoder refusal.
                        if (className.equals("android.media.MediaCodec$CodecException") || StringsKt.endsWith(className, "InvalidConfigException", false)) {
                            isCodecError = true; break;
                        }
                        // Argument and state exceptions count only if thrown from a MediaCodec
                        // method whose name contains configure, ignoring case; break search leaves
                        // both loops.
                        if (cause instanceof IllegalArgumentException || cause instanceof IllegalStateException) {
                            for (StackTraceElement elem : cause.getStackTrace()) {
                                if (Intrinsics.areEqual(elem.getClassName(), "android.media.MediaCodec") && StringsKt.contains(elem.getMethodName(), "configure", true)) {
                                    isCodecError = true; break search;
                                }
                            }
                        }
                        String msg = cause.getMessage();
                        if (msg != null && StringsKt.contains(msg, "VideoEncoder Setup error", true)) {
                            isCodecError = true; break;
                        }
                        if (cause.getCause() == cause) break;
                        cause = cause.getCause();
                        depth++;
                    }
                }
                
                // eisStall: an empty clip with error 4, or error 4 or 8 after at least 2 s with
                // under 15 camera frames, e.g. 3 s with 10 frames and error 8 qualifies.
                boolean eisStall = (clipEmpty && fin.getError() == 4) || ((fin.getError() == 4 || fin.getError() == 8) && seconds >= 2.0d && engine.cameraFrames < 15);

                // At most one recovery runs, in priority order: encoder refusal, then a stall with
                // EIS in use, then an empty 60fps 10-bit clip.
                if (isCodecError) {
                    VideoCodec codec = engine.videoCodec;
                    Resolution res = engine.activeQuality;
                    BitDepth depth = engine.bitDepth;
                    String codecName = codec.label;
                    // Keeps the resolution name up to its first underscore, e.g. UHD_4K_30 gives
                    // UHD.
                    String baseName = StringsKt.substringBefore(res.name(), '_', res.name());
                    String resName;
                    // A hash match with an unequal string falls through to default, so any
                    // unlisted prefix reads as 1080p.
                    switch (baseName.hashCode()) {
                        case 2300: if (baseName.equals("HD")) { resName = "720p"; break; } // HD 720p
                        case 80141: if (baseName.equals("QHD")) { resName = "1440p"; break; } // QHD 1440p
                        case 83985: if (baseName.equals("UHD")) { resName = "4K"; break; } // UHD 4K
                        default: resName = "1080p";
                    }
                    String configStr = codecName + " at " + resName + " " + (depth == BitDepth.BIT_10 ? "10-bit" : "8-bit");
                    // With override on, the refusal is only reported; nothing is learned or
                    // switched.
                    if (engine.forceOverride) {
                        AppLog.logInfo("CodecCheck", "Encoder refused " + configStr + ". Override is on, so nothing was changed.");
                        engine.userMessage.setValue("Your phone couldn't record " + configStr + ". Override is on, so nothing was changed for you.");
                    } else {
                        // The refused combination is saved to preferences only when new, since
                        // Set.add returns false for a duplicate key.
                        String key = engine.configKey(codec, res, depth);
                        if (((Set) engine.unsupportedCodecConfigs.getValue()).add(key)) {
                            engine.prefs().edit().putStringSet("known_codec_unsupported_configs", (Set) engine.unsupportedCodecConfigs.getValue()).apply();
                        }
                        List preferred = CodecPicker.preferredCodecs;
                        // Asks for another codec at the same bit depth, with CodecProbe checking
                        // candidates against the current resolution and depth.
                        VideoCodec next = CodecPicker.selectCodec(codec, depth == BitDepth.BIT_10, new CodecProbe(engine, res, depth, 2));
                        // A null or unchanged result means no alternative, so the setting stays
                        // and the user is told to lower resolution or use 8-bit.
                        if (next == null || next == codec) {
                            AppLog.logInfo("CodecCheck", TextFormatter.join("Encoder refused ", configStr, " (learned ", key, "). No other codec passes, so nothing to switch to."));
                            engine.userMessage.setValue("Your phone couldn't record " + configStr + ". Try a lower resolution or 8-bit.");
                        } else {
                            AppLog.logInfo("CodecCheck", TextFormatter.builderOf("Encoder refused ", configStr, " (learned ", key, "). Switching to ").append(next.label).append(".").toString());
                            // The codec is swapped in the engine and onCodecChanged is told with
                            // TRUE; the user must then start recording again.
                            engine.videoCodec = next;
                            Function2 callback = engine.onCodecChanged;
                            if (callback != null) callback.invoke(next, Boolean.TRUE);
                            engine.userMessage.setValue(TextFormatter.join("Your phone couldn't record ", configStr, ", switched to ", next.label, " — tap record again"));
                        }
                    }
                } else if (isOisEis && eisStall) {
                    // The camera key joins the persisted EIS zero-frame set only once; EIS is then
                    // disabled and the message depends on whether the camera has OIS.
                    String cameraId = engine.currentCameraKey();
                    if (!engine.eisZeroFrameCameras().contains(cameraId)) {
                        engine.eisZeroFrameCameras().add(cameraId);
                        engine.prefs().edit().putStringSet("known_eis_zero_frame_cameras", engine.eisZeroFrameCameras()).apply();
                    }
                    AppLog.logWarning("NorbeRelManager", "Recording produced no frames with EIS on for " + cameraId + " (camera frames=" + engine.cameraFrames + ", error=" + fin.getError() + "). Recording it and falling back without EIS.");
                    engine.userMessage.setValue(engine.hasOis() ? "This phone recorded nothing with EIS at this quality, so stabilisation has been set to OIS only." : "This phone recorded nothing with EIS at this quality, so stabilisation has been turned off.");
                    engine.disableEis();
                    engine.refreshState();
                } else if (clipEmpty && engine.targetFps == 60 && engine.bitDepth == BitDepth.BIT_10) {
                    // Key is cameraId and lensFacing joined by an underscore, e.g. camera 0 facing
                    // 1 gives 0_1.
                    String cameraId = engine.cameraId + "_" + engine.lensFacing;
                    if (!engine.hlg60UnsupportedCameras().contains(cameraId)) {
                        engine.hlg60UnsupportedCameras().add(cameraId);
                        engine.saveHlg60Unsupported();
                    }
                    AppLog.logWarning("NorbeRelManager", "Recording produced no frames at 60fps in 10-bit HLG on " + cameraId + ". Recording it as unsupported and stepping down to 30fps.");
                    // step the 60fps mode down to its 30fps counterpart
                    Resolution newRes = null;
                    // Only ordinals 4, 9 and 19 have a 30fps counterpart; for any other quality
                    // nothing changes and no message is shown.
                    switch (engine.activeQuality.ordinal()) {
                        case 4: newRes = Resolution.HD_720_30; break;
                        case 9: newRes = Resolution.FHD_1080_30; break;
                        case 19: newRes = Resolution.UHD_4K_30; break;
                    }
                    if (newRes != null) {
                        engine.activeQuality = newRes;
                        Function1 callback = engine.onResolutionChanged;
                        if (callback != null) callback.invoke(newRes);
                        engine.userMessage.setValue("This phone recorded nothing at 60fps in 10-bit HLG, so it has been set to 30fps.");
                    }
                }
                
                // On error a kept clip is still reported through onVideoSaved; an empty one is
                // then deleted, otherwise published with ForwardingCallback mode 0.
                if (!finalUri.equals(Uri.EMPTY)) {
                    Function1 callback = engine.onVideoSaved;
                    if (callback != null) callback.invoke(finalUri);
                    if (clipEmpty) {
                        engine.deleteRecording(finalUri);
                    } else {
                        engine.publishVideo(finalUri, new ForwardingCallback(engine, finalUri, 0));
                    }
                }
            } else if (!finalUri.equals(Uri.EMPTY)) {
                // Successful recording: the kept clip is reported and published with
                // ForwardingCallback mode 1.
                Function1 callback = engine.onVideoSaved;
                if (callback != null) callback.invoke(finalUri);
                engine.publishVideo(finalUri, new ForwardingCallback(engine, finalUri, 1));
            }
            
            engine.refreshState();
            
            // Pending switch fields are read and then cleared before any rebind, so a queued
            // switch is applied at most once.
            boolean hasPendingMode = engine.switchPending;
            int pendingIndex = engine.pendingCameraIndex;
            boolean isFlippingCameras = engine.flipPending;
            LifecycleOwner lifecycle = engine.lifecycleOwner;
            View spvView = engine.previewView;
            
            engine.switchPending = false;
            engine.pendingCameraIndex = -1;
            engine.flipPending = false;
            
            // A queued switch runs only while the lifecycle owner and preview view are still set;
            // otherwise it is dropped, as the flags were already cleared.
            if (hasPendingMode && lifecycle != null && spvView != null) {
                if (isFlippingCameras) {
                    // A flip toggles lensFacing between 1 and 0, clears the selected index and
                    // rebinds; EngineInvoker gets the earlier time-lapse flag and onError.
                    engine.lensFacing = engine.lensFacing == 1 ? 0 : 1;
                    engine.selectedCameraIndex = -1;
                    engine.activeQuality = engine.recordingQuality;
                    engine.bindCamera(lifecycle, spvView, new EngineInvoker(engine, isTimeLapse, onError));
                } else if (pendingIndex >= 0 && pendingIndex < engine.availableCameras.size()) {
                    engine.selectedCameraIndex = pendingIndex;
                    engine.recordingActive.setValue(Boolean.TRUE);
                    engine.activeQuality = engine.recordingQuality;
                    engine.bindPreview(spvView, lifecycle);
                    Function0 callback = engine.onCameraSwitched;
                    if (callback != null) callback.invoke();
                    ContextCompat.getMainExecutor(engine.context).execute(new ErrorCallbackTask(engine, isTimeLapse, onError, 0));
                }
            } else if (fin.hasError()) {
                String errStr = engine.describeError(fin);
                onError.invoke("Recording error: " + errStr);
            }
        }
    }
}
