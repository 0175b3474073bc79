/*
 * Bundles many small jobs behind one Runnable: the constructor stores a task number and three
 * untyped slots, and run() switches on that number, casts the slots to the types that case expects
 * and does the work. Case 11 ends a Camera2 recording, keeps or drops its output, and reports the
 * URI, error, take stats and a 10-bit check through the engine's status listener. Case 10 resets
 * the controller after a recording and reports drops and errors. Other cases GPS-tag a saved
 * video, run and show a storage write-speed test, place buttons and touch areas, and forward
 * camera and audio callbacks to library methods by name through LibraryCalls.
 */
package app.camera.recording;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.location.Location;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaMuxer;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.system.Os;
import android.util.Log;
import android.util.Size;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraControl;
import androidx.camera.core.ImageProcessor;
import androidx.camera.core.processing.DefaultSurfaceProcessor;
import androidx.camera.core.processing.InternalImageProcessor;
import androidx.camera.core.processing.SurfaceEdge;
import androidx.camera.core.processing.SurfaceProcessorNode;
import androidx.camera.core.processing.concurrent.DualSurfaceProcessor;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.video.internal.audio.AudioSource;
import androidx.camera.video.internal.audio.AudioStream;
import androidx.camera.video.internal.audio.BufferedAudioStream;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.norberel.app.ui.MainActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import app.camera.CameraController;
import app.camera.CameraLens;
import app.camera.CameraSensorInfo;
import app.camera.NoticeTask;
import app.camera.RecordActionTask;
import app.camera.UltrawideCheck;
import app.camera.UiTask;
import app.camera.listener.CompatHolder;
import app.camera.model.AppLog;
import app.camera.model.BitDepth;
import app.camera.model.CaptureMode2;
import app.camera.settings.SettingsPanel;
import app.camera.tenbit.ProbeResult;
import app.camera.tenbit.StreamVerdict;
import app.camera.tenbit.TakeProbe;
import app.camera2.AudioConfig;
import app.camera2.Camera2Engine;
import app.camera2.CameraConfig;
import app.camera2.DeferredTask;
import app.camera2.MuxerSession;
import app.camera2.TakeStats;
import app.camera2.VideoRecorder;
import androidx.core.content.ContextCompat;
import androidx.emoji2.text.DefaultEmojiCompatConfig;
import androidx.emoji2.text.EmojiCompat;
import app.core.MediaScanner;
import app.core.FileFactory;
import app.core.LibraryCalls;
import app.core.WriteSpeedTest;
import app.dispatch.DispatchTask;
import com.norberel.app.ui.settings.SettingsLayoutHelper;
import app.speedtest.model.SaveLocationController;
import app.speedtest.model.StorageLocation;
import app.speedtest.model.WriteSpeedResult;
import androidx.emoji2.text.FontRequestEmojiCompatConfig;
import common.TextFormatter;
import app.transform.FrameTransform;
import app.ui.tasks.ButtonLayoutListener;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IndexedValue;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.IndexedValue;
import kotlin.Pair;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * One class serves every job; the caller picks the job with taskType and must fill receiver,
 * argument and extra with exactly the types that case casts to, or run() throws
 * ClassCastException.
 */
public final class EngineTask implements Runnable {
    /**
     * Selects the branch in run(); 0 to 15 are explicit cases and any other value falls to the
     * touch-area branch.
     */
    public final int taskType;

    /**
     * First slot; in most cases it holds the object the work acts on, such as the controller,
     * activity or recorder.
     */
    public final Object receiver;

    /**
     * Second slot; its type depends on taskType, e.g. a Uri in cases 9 and 10, a VideoRecorder in
     * case 11.
     */
    public final Object argument;

    /**
     * Third slot; its type depends on taskType, e.g. a Camera2Engine in case 11 and a Location in
     * case 9.
     */
    public final Object extra;

    /**
     * taskType comes last in the parameter list but is the first field; callers must pass the
     * three slots in receiver, argument, extra order.
     */
    public EngineTask(Object receiver, Object argument, Object extra, int taskType) {
        this.taskType = taskType;
        this.receiver = receiver;
        this.argument = argument;
        this.extra = extra;
    }

    /**
     * Runs in case 11 with receiver a CountDownLatch or null, argument the VideoRecorder and extra
     * the Camera2Engine. Every wait here is bounded, so this method blocks its thread for at most
     * 1.5 s plus 4 s per worker thread before it finalizes the output, logs and notifies
     * listeners.
     */
    private final void finishRecording() {
        CountDownLatch latch = (CountDownLatch) receiver;
        VideoRecorder rec = (VideoRecorder) argument;
        Camera2Engine engine = (Camera2Engine) extra;
        Intrinsics.checkNotNullParameter(rec, "$rec");
        Intrinsics.checkNotNullParameter(engine, "this$0");
        // Gives whatever counts the latch down up to 1.5 s; the await result is ignored, so a
        // timeout just lets the stop go ahead, and an interrupt is swallowed the same way.
        if (latch != null) {
            try {
                latch.await(1500L, TimeUnit.MILLISECONDS);
            } catch (InterruptedException ignored) {
            }
        }
        // The stop time and running flag are set before end-of-stream is signalled, so work
        // checking running sees the stop at the same moment the encoder starts flushing.
        rec.stopNanos = System.nanoTime();
        rec.running = false;
        try {
            // With a surface-input encoder, signalEndOfInputStream is what makes it emit its last
            // frames and an end-of-stream buffer; a failure here is only logged so the joins and
            // muxer stop still run.
            MediaCodec encoder = rec.videoEncoder;
            if (encoder != null) {
                encoder.signalEndOfInputStream();
            }
        } catch (Exception e) {
            Log.w("C2Recorder", "signalEndOfInputStream: " + e.getMessage());
        }
        // Feeder, video drain and audio drain are joined one after another, each up to 4 s, so the
        // muxer is stopped only after the drains have had time to write their last samples; an
        // interrupt abandons the remaining joins.
        try {
            Thread feeder = rec.feederThread;
            if (feeder != null) {
                feeder.join(4000L);
            }
            Thread videoDrain = rec.videoDrainThread;
            if (videoDrain != null) {
                videoDrain.join(4000L);
            }
            Thread audioDrain = rec.audioDrainThread;
            if (audioDrain != null) {
                audioDrain.join(4000L);
            }
        } catch (InterruptedException ignored) {
        }
        boolean muxerStarted;
        // muxerStarted is read under muxerLock, the same lock used with the flag elsewhere in the
        // recorder, so this sees its latest value.
        synchronized (rec.muxerLock) {
            muxerStarted = rec.muxerStarted;
        }
        String error = null;
        // MediaMuxer.stop is only valid after start, so it is skipped when no track was ever
        // started; its failure text becomes error, the default failure reported below.
        if (muxerStarted) {
            try {
                MediaMuxer muxer = rec.muxer;
                if (muxer != null) {
                    muxer.stop();
                }
            } catch (Exception e) {
                error = "Muxer stop failed: " + e.getMessage();
            }
        }
        // The clip counts as saved when the muxer ran and not both an encoder and the muxer stop failed.
        boolean saved = muxerStarted && (rec.encoderError == null || error == null);
        // Two output paths: with a MuxerSession the clip goes through that session's entry for the
        // chosen storage location; without one the recorder wrote to rec.outputUri, a MediaStore
        // entry handled further down.
        MuxerSession output = rec.output;
        Pair result;
        if (output != null) {
            // If fstat fails, size stays 0, which makes keep false below and sends the entry to
            // discard.
            long size = 0L;
            try {
                size = Os.fstat(output.descriptor.getFileDescriptor()).st_size;
            } catch (Exception ignored) {
            }
            rec.release();
            StorageLocation location = (StorageLocation) output.entry.location;
            // A non-null status from checkStorageStatus is taken as the location having vanished;
            // that check wins over keep, so the entry is neither committed nor discarded.
            boolean gone = FileFactory.INSTANCE.checkStorageStatus(rec.context, location, 0L) != null;
            // A clip is committed only if it was saved and the file has bytes; e.g. a started
            // muxer that wrote 0 bytes gives keep false and a discarded entry.
            boolean keep = saved && size > 0L;
            Uri uri;
            try {
                if (gone) {
                    Log.w("C2Recorder", location.getDisplayName() + " is gone; clip (" + size + " bytes) could not be finished.");
                    uri = null;
                } else if (keep) {
                    output.entry.commit();
                    uri = (Uri) output.entry.uri;
                } else {
                    output.entry.discard();
                    uri = null;
                }
            } catch (Exception e) {
                Log.w("C2Recorder", "Finishing " + location.getDisplayName() + " failed: " + e.getMessage());
                uri = null;
            }
            // The lost-clip message goes out when no URI came back and either the storage is gone
            // or the muxer stop failed on a file that has data; a plain unsaved or empty clip gets
            // no message. The condition groups as gone || (error != null && size > 0).
            if (uri == null && (gone || error != null && size > 0L)) {
                Function1 onLost = output.callback;
                String name;
                String suffix;
                if (gone) {
                    name = location.getDescription();
                    suffix = " was removed during recording, so this clip could not be saved.";
                } else {
                    name = location.getDescription();
                    suffix = " could not be written to, so this clip could not be saved.";
                }
                onLost.invoke(TextFormatter.joinStrings(name, suffix));
                // In the lost-clip branch the reported reason is fatalError, else encoderError,
                // else null; the muxer stop text in error is not carried into the Pair here.
                String fatal = rec.fatalError;
                String reason = fatal == null ? rec.encoderError : fatal;
                result = new Pair(null, reason);
            } else {
                // Outside the lost-clip branch fatalError, then encoderError, replaces the muxer
                // stop text; error stays as the muxer text only when both are null.
                String reason = rec.fatalError;
                if (reason != null || (reason = rec.encoderError) != null) {
                    error = reason;
                }
                result = new Pair(uri, error);
            }
        } else {
            // No session: the recorder is released first, then its pending MediaStore entry is
            // deleted when unsaved, or published on API 29+ by clearing is_pending; below API 29
            // nothing is updated.
            rec.release();
            Uri pendingUri = rec.outputUri;
            if (pendingUri != null) {
                // A failed delete is ignored; the unsaved entry may then remain, and uri is null
                // either way.
                if (!saved) {
                    try {
                        rec.context.getContentResolver().delete(pendingUri, null, null);
                    } catch (Exception ignored) {
                    }
                } else if (Build.VERSION.SDK_INT >= 29) {
                    // Publish the finished MediaStore entry.
                    try {
                        ContentResolver contentResolver = rec.context.getContentResolver();
                        ContentValues values = new ContentValues();
                        values.put("is_pending", Integer.valueOf(0));
                        contentResolver.update(pendingUri, values, null, null);
                    } catch (Exception e) {
                        if (error == null) {
                            error = "Could not publish the file: " + e.getMessage();
                        }
                    }
                }
            }
            // A saved clip returns its URI even if publishing failed; the publish error is then
            // reported only when neither fatalError nor encoderError is set.
            Uri uri = saved ? pendingUri : null;
            String reason = rec.fatalError;
            if (reason != null || (reason = rec.encoderError) != null) {
                error = reason;
            }
            result = new Pair(uri, error);
        }
        Uri savedUri = (Uri) result.getFirst();
        String failure = (String) result.getSecond();
        // For a probe take a DeferredTask with code 3 is posted to the engine's handler, before
        // the logs and listener calls below.
        if (rec.probeTake) {
            engine.handler.post(new DeferredTask(engine, 3));
        }
        int frames = rec.frameCount;
        Log.i("Camera2Engine", "Recording finished: uri=" + savedUri + " frames=" + frames + " error=" + failure);
        // Builds one log line on A/V sync; timestamps are in microseconds and are shown in ms, and
        // a negative first timestamp means that track produced nothing.
        AudioConfig audio = rec.audioConfig;
        String syncReport;
        if (audio == null) {
            syncReport = "A/V sync: no audio track";
        } else {
            long sampleRate = audio.sampleRate;
            String audioStart = rec.firstAudioUs >= 0L ? rec.firstAudioUs / 1000 + "ms" : "none";
            String videoStart = rec.firstVideoUs >= 0L ? rec.firstVideoUs / 1000 + "ms" : "none";
            // The offset needs both first timestamps; e.g. audio at 120000 us and video at 150000
            // us give -30ms, so audio began first.
            String offset = rec.firstAudioUs >= 0L && rec.firstVideoUs >= 0L
                    ? (rec.firstAudioUs - rec.firstVideoUs) / 1000 + "ms" : "n/a";
            // Long.MIN_VALUE marks that no audio clock reading was taken, so arrival times were
            // used instead.
            String clock = rec.audioClockAheadMs == Long.MIN_VALUE ? "audio clock unavailable (arrival time used)"
                    : "audio clock " + rec.audioClockAheadMs + "ms ahead of arrival";
            // Frame counts become ms through the sample rate; e.g. 4800 trimmed frames at 48000 Hz
            // gives 4800 * 1000 / 48000 = 100ms.
            long trimmedMs = rec.trimmedAudioFrames * 1000L / sampleRate;
            String restamped = rec.restampedAudioFrames > 0L
                    ? " and " + rec.restampedAudioFrames * 1000L / sampleRate + "ms re-stamped into the past" : "";
            long driftMs = rec.audioDriftUs / 1000L;
            // A negative tenBitLeadInMs leaves the 10-bit note out of the report.
            String tenBitNote = rec.tenBitLeadInMs >= 0L
                    ? "; 10-bit compatibility mode: " + rec.tenBitLeadInMs + "ms of sound before the first frame left out" : "";
            syncReport = TextFormatter.builderOf("A/V sync: audio starts ", audioStart, ", video ", videoStart, " (audio-video ").append(offset)
                    .append("); trimmed ").append(trimmedMs).append("ms of audio from before the start").append(restamped)
                    .append("; sound vs its timestamps at the end ").append(driftMs).append("ms; ").append(clock).append(tenBitNote)
                    .toString();
        }
        Log.i("Camera2Engine", syncReport);
        // recordingLive is cleared before any listener is told, so code reacting to the result
        // sees the engine as idle.
        engine.recordingLive = false;
        String encoderError = rec.encoderError;
        // An encoder error is handed to the controller on its main executor as a UiTask, together
        // with whether the video encoder was the one that failed.
        if (encoderError != null) {
            CompatHolder errorListener = engine.statusListener;
            if (errorListener != null) {
                boolean videoFailed = rec.videoEncoderFailed;
                CameraController controller = (CameraController) errorListener.target;
                ContextCompat.getMainExecutor(controller.context).execute(new UiTask(0, controller, encoderError, videoFailed));
            }
        }
        // Take stats are posted on the controller's main executor as a DispatchTask with code 18;
        // the last field records whether a URI came out.
        CompatHolder statsListener = engine.statusListener;
        if (statsListener != null) {
            TakeStats stats = new TakeStats(rec.firstFrameUs, rec.lastFrameUs, rec.gapCount, rec.profile, rec.tenBit,
                    rec.frameCount, rec.firstVideoUs, rec.lastVideoUs, rec.width, rec.height, savedUri != null);
            CameraController controller = (CameraController) statsListener.target;
            ContextCompat.getMainExecutor(controller.context).execute(new DispatchTask(controller, 18, stats));
        }
        // Check a finished 10-bit take for broken output.
        if (rec.tenBit && savedUri != null && rec.frameCount > 0) {
            // The probe reads the saved file on this thread, after the stats post, and any
            // Throwable from it is only logged so the final report below still happens.
            try {
                Context context = engine.context;
                ProbeResult probe = TakeProbe.inspect(context, savedUri);
                AppLog.logInfo("TenBitCheck", "Camera2 engine 10-bit take: " + probe.summary);
                StreamVerdict verdict = probe.verdict;
                boolean broken = verdict.broken;
                // On a probe take a broken result goes back through reportReason; for an ordinary
                // take it is logged, the controller gets a RecordActionTask with code 17 and, if a
                // fallback encoder is set and allowed, a NoticeTask naming it.
                if (broken && rec.probeTake) {
                    CompatHolder probeListener = engine.statusListener;
                    if (probeListener != null) {
                        probeListener.reportReason("10-bit take came out broken: "
                                .concat(CollectionsKt.joinToString(verdict.reasons, "; ", "", "", -1, "...", null)));
                    }
                } else if (broken) {
                    // Both the log line and the RecordActionTask depend on the listener being
                    // present; with no listener a broken ordinary take is only seen in the probe
                    // summary.
                    CompatHolder brokenListener = engine.statusListener;
                    if (brokenListener != null) {
                        AppLog.logWarning("TenBitCheck",
                                "Camera2 engine 10-bit take came out broken: "
                                .concat(CollectionsKt.joinToString(verdict.reasons, "; ", "", "", -1, "...", null)));
                        CameraController controller = (CameraController) brokenListener.target;
                        ContextCompat.getMainExecutor(controller.context).execute(new RecordActionTask(controller, 17));
                    }
                    // The fallback notice needs a non-null fallbackEncoder and fallbackAllowed;
                    // its text repeats the probe's reasons joined with "; ".
                    String fallback = rec.fallbackEncoder;
                    if (fallback != null && rec.fallbackAllowed) {
                        CompatHolder fallbackListener = engine.statusListener;
                        if (fallbackListener != null) {
                            String why = "10-bit take came out broken: "
                                    .concat(CollectionsKt.joinToString(probe.verdict.reasons, "; ", "", "", -1, "...", null));
                            CameraController controller = (CameraController) fallbackListener.target;
                            ContextCompat.getMainExecutor(controller.context).execute(new NoticeTask(controller, fallback, why, 2));
                        }
                    }
                }
            } catch (Throwable t) {
                AppLog.logWarning("TenBitCheck", "Camera2 engine check failed: ".concat(t.getClass().getSimpleName()));
            }
        }
        // The URI and failure are reported last, after the 10-bit check has finished, so this is
        // the final call a recording makes on the listener.
        CompatHolder listener = engine.statusListener;
        if (listener != null) {
            listener.reportOutputUri(savedUri, failure);
        }
    }

    /**
     * Each case casts the three slots to its own types; Intrinsics.checkNotNullParameter throws
     * NullPointerException when a slot it checks is null.
     */
    @Override
    public final void run() {
        switch (taskType) {
        case 0: {
            // EmojiCompat loading: receiver is the loader, argument its callback, extra the
            // executor for the font work.
            EmojiCompat.MetadataRepoLoader this_ = (EmojiCompat.MetadataRepoLoader)receiver;
            EmojiCompat.MetadataRepoLoaderCallback loaderCallback = (EmojiCompat.MetadataRepoLoaderCallback)argument;
            ThreadPoolExecutor executor = (ThreadPoolExecutor)extra;

            try {
                // The context passed on is the one LibraryCalls.field reads from the loader under
                // "mContext"; a null config becomes an exception so it takes the same failure path
                // as any other error.
                FontRequestEmojiCompatConfig providerRequest = DefaultEmojiCompatConfig.create((Context) LibraryCalls.field(this_, "mContext"));
                if (providerRequest == null) {
                    throw new RuntimeException("EmojiCompat font provider not available on this device.");
                } else {
                    {
                        // The executor is set while holding the object read from the holder's
                        // "mLock" field; the load then starts on a second getMetadataRepoLoader
                        // result with a FeatureBadge wrapping the callback and executor.
                        EmojiCompat.MetadataRepoLoader holder = (EmojiCompat.MetadataRepoLoader) LibraryCalls.invoke(EmojiCompat.Config.class, "getMetadataRepoLoader", providerRequest);
                        synchronized (LibraryCalls.field(holder, "mLock")) {
                            providerRequest.setLoadingExecutor(executor);
                        }
                    }
                    ((EmojiCompat.MetadataRepoLoader) LibraryCalls.invoke(EmojiCompat.Config.class, "getMetadataRepoLoader", providerRequest)).load(new FeatureBadge(loaderCallback, executor));
                }
            } catch (Throwable t) {
                // On any failure the callback hears it and the executor is shut down here, since
                // no load was started to use it.
                loaderCallback.onFailed(t);
                executor.shutdown();
            }
            return;
        }
        case 1: {
            // Cases 1 to 6 hand their three slots, in order, to LibraryCalls.invoke with the
            // library class and the method name string; the slot types must match that method's
            // parameters.
            DefaultSurfaceProcessor this_ = (DefaultSurfaceProcessor)receiver;
            Runnable snapshotConsumer = (Runnable)argument;
            Runnable errorConsumer = (Runnable)extra;
            LibraryCalls.invoke(DefaultSurfaceProcessor.class, "lambda$executeSafely$12", this_, snapshotConsumer, errorConsumer);
            return;
        }
        case 2: {
            InternalImageProcessor this_ = (InternalImageProcessor)receiver;
            ImageProcessor.Request request = (ImageProcessor.Request)argument;

            CallbackToFutureAdapter.Completer<ImageProcessor.Response> callback = (CallbackToFutureAdapter.Completer<ImageProcessor.Response>)extra;
            LibraryCalls.invoke(InternalImageProcessor.class, "lambda$safeProcess$0", this_, request, callback);
            return;
        }
        case 3: {
            SurfaceProcessorNode this_ = (SurfaceProcessorNode)receiver;
            SurfaceEdge outputSurface = (SurfaceEdge)argument;
            Map.Entry operationToValue = (Map.Entry)extra;
            LibraryCalls.invoke(SurfaceProcessorNode.class, "lambda$sendSurfaceOutputs$0", this_, outputSurface, operationToValue);

            return;
        }
        case 4: {

            DualSurfaceProcessor this_ = (DualSurfaceProcessor)receiver;
            Runnable snapshotConsumer = (Runnable)argument;
            Runnable errorConsumer = (Runnable)extra;
            LibraryCalls.invoke(DualSurfaceProcessor.class, "lambda$executeSafely$8", this_, snapshotConsumer, errorConsumer);
            return;
        }
        case 5: {
            AudioSource this_ = (AudioSource)receiver;
            Executor executor = (Executor)argument;
            AudioSource.AudioSourceCallback callback = (AudioSource.AudioSourceCallback)extra;
            LibraryCalls.invoke(AudioSource.class, "lambda$setAudioSourceCallback$6", this_, executor, callback);
            return;
        }
        case 6: {
            BufferedAudioStream this_ = (BufferedAudioStream)receiver;
            AudioStream.AudioStreamCallback audioStreamCallback = (AudioStream.AudioStreamCallback)argument;
            Executor executor = (Executor)extra;
            LibraryCalls.invoke(BufferedAudioStream.class, "lambda$setCallback$3", this_, audioStreamCallback, executor);
            return;
        }
        case 7: {
            // Passes the sensor check and sensor id on to the controller's applySensorCheck.
            CameraController this_ = (CameraController)receiver;
            CameraSensorInfo check = (CameraSensorInfo)argument;
            String sensorId = (String)extra;
            Intrinsics.checkNotNullParameter(this_, "this$0");
            Intrinsics.checkNotNullParameter(check, "$check");
            this_.applySensorCheck(check, sensorId);
            return ;
        }
        case 8: {
            // Handles an ultrawide that did not engage: falls back to the lens nearest 1x, updates
            // zoom and callbacks, and shows the user why.
            CameraController this_ = (CameraController)receiver;
            UltrawideCheck check = (UltrawideCheck)argument;
            String sensorId = (String)extra;
            Intrinsics.checkNotNullParameter(this_, "this$0");
            Intrinsics.checkNotNullParameter(check, "$check");

            CameraLens ultrawide = (CameraLens) CollectionsKt.getOrNull(this_.lenses, check.lensIndex);
            // Nothing changes if the user has already moved off that lens, the index does not
            // exist, or lens switching is locked.
            if (this_.lensIndex != check.lensIndex || ultrawide == null || this_.lensSwitchLocked) {
                return;
            }
            // Find the lens closest to standard perspective (1x)

            Iterator iterator = CollectionsKt.withIndex(this_.lenses).iterator();

            // Candidates are every lens that is not a macro sensor and whose zoomRatio is at least
            // minZoom, kept with their list index.
            ArrayList destination = new ArrayList();

            while(true) {
                Iterator wrapper = iterator;
                if (!wrapper.hasNext()) {
                    break;
                }

                Object element = wrapper.next();

                CameraLens lens = (CameraLens)((IndexedValue)element).getValue();
                if (!lens.isMacroSensor && this_.minZoom <= lens.zoomRatio) {
                    destination.add(element);
                }
            }

            // Picks the candidate with the smallest distance from 1.0; e.g. ratios 0.6, 1.0, 3.0
            // give distances 0.4, 0.0, 2.0 and the 1.0 lens wins. Ties keep the earlier lens
            // because only a strictly larger distance is replaced, and with no candidates standard
            // stays null and nothing happens.
            Iterator iterator2 = (Iterator)destination.iterator();
            IndexedValue standard = null;
            if (!iterator2.hasNext()) {
                standard = (IndexedValue) null;
            } else {
                Object element = iterator2.next();
                if (iterator2.hasNext()) {
                    float m1 = Math.abs(((CameraLens)((IndexedValue)element).getValue()).zoomRatio - 1.0f);
                    do {
                        Object e2 = iterator2.next();
                        float m2 = Math.abs(((CameraLens)((IndexedValue)e2).getValue()).zoomRatio - 1.0f);
                        if (Float.compare(m1, m2) > 0) {
                            element = e2;
                            m1 = m2;
                        }
                    } while (iterator2.hasNext());
                }
                standard = (IndexedValue)element;
            }

            if (standard != null) {
                String fpsLabel;
                // The fps is named in the message only for video above 30 fps; otherwise the mode
                // is blamed.
                if (this_.captureMode == CaptureMode2.VIDEO && this_.fps > 30) {
                    fpsLabel = TextFormatter.joinWithInt("at ", "fps", this_.fps);
                } else {
                    fpsLabel = "in this mode";
                }
                String standardLabel = ((CameraLens)this_.lenses.get(standard.getIndex())).label;
                StringBuilder builder = new StringBuilder();
                TextFormatter.appendAll(builder, ultrawide.label, " isn't available ", fpsLabel, " on this phone, so it's on ");
                String message = builder.append(standardLabel).toString();

                AppLog.logWarning("NorbeRelManager", "Ultrawide not engaged: " + ultrawide.label + " (physical " + check.physicalId + ") at zoom=" + check.zoom + " stayed on sensor " + sensorId + " (fps=" + this_.fps + ", recording=" + this_.recordingState.getValue() + "); back to " + ((CameraLens)this_.lenses.get(standard.getIndex())).label);
                // lensIndex and currentZoom are updated before the camera zoom is applied and
                // onLensChanged runs, so the callback sees the new lens.
                this_.lensIndex = standard.getIndex();
                float zoom = this_.currentZoom = ((CameraLens)this_.lenses.get(standard.getIndex())).getZoomFactor();
                Camera camera = this_.camera;
                if (camera != null) {
                    CameraControl cameraControl = camera.getCameraControl();
                    if (cameraControl != null) {
                        cameraControl.setZoomRatio(zoom);
                    }
                }
                Function0 lensChanged = this_.onLensChanged;
                if (lensChanged != null) {
                    lensChanged.invoke();
                }
                this_.messages.setValue(message);
            }
            return ;
        }
        case 9: {
            // GPS tagging: argument is the saved video URI, extra the location; the video is
            // remuxed with location into a temp file, which then overwrites the original.
            CameraController this_ = (CameraController)receiver;
            Location location = (Location)extra;
            Intrinsics.checkNotNullParameter(this_, "this$0");
            Context context = this_.context;
            Uri videoUri = (Uri)argument;
            Intrinsics.checkNotNullParameter(videoUri, "$uri");
            File tempFile = null;
            MediaExtractor extractor = null;
            MediaMuxer muxer = null;

            try {
                // The temp copy lives in the app cache and is deleted in finally whether tagging
                // works or not.
                tempFile = File.createTempFile("gps_tag_", ".mp4", context.getCacheDir());

                // Keep the video's rotation in the tagged copy.
                int rotation;
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(context, videoUri);
                    String rot = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
                    Integer parsed = null;
                    if (rot != null) {
                        // Strict decimal parse; anything that isn't a valid int counts as no rotation.
                        int length = rot.length();
                        if (length != 0) {
                            char first = rot.charAt(0);
                            boolean valid = true;
                            boolean negative = false;
                            int index = 0;
                            // Digits are accumulated as a negative number so the negative bound
                            // can be reached; limit is the lowest value allowed for the sign.
                            int limit = -2147483647;
                            // A first char below '0' must be a sign followed by at least one more
                            // char; e.g. "+" or " 90" makes the text invalid and the rotation 0.
                            if (first < '0') {
                                if (length == 1 || (first != '+' && first != '-')) {
                                    valid = false;
                                } else {
                                    index = 1;
                                    if (first == '-') {
                                        negative = true;
                                        limit = Integer.MIN_VALUE;
                                    }
                                }
                            }
                            if (valid) {
                                // Overflow guard: the first time value drops below this initial
                                // threshold it is replaced with limit / 10, and a value still
                                // below that fails the parse.
                                int limitBeforeMultiply = -59652323;
                                int value = 0;
                                // Any non-digit ends the parse as invalid; e.g. "90a" gives
                                // rotation 0, not 90.
                                for (; index < length; index++) {
                                    int digit = Character.digit((int)rot.charAt(index), 10);
                                    if (digit < 0) {
                                        valid = false;
                                        break;
                                    }
                                    if (value < limitBeforeMultiply) {
                                        if (limitBeforeMultiply != -59652323) {
                                            valid = false;
                                            break;
                                        }
                                        limitBeforeMultiply = limit / 10;
                                        if (value < limitBeforeMultiply) {
                                            valid = false;
                                            break;
                                        }
                                    }
                                    // Each step is value = value * 10 - digit, checked against
                                    // limit first; e.g. "90" goes 0, -9, -90.
                                    value *= 10;
                                    if (value < limit + digit) {
                                        valid = false;
                                        break;
                                    }
                                    value -= digit;
                                }
                                if (valid) {
                                    // The negative accumulator is flipped back for unsigned or '+'
                                    // input; e.g. "90" gives -(-90) = 90 and "-90" stays -90.
                                    parsed = negative ? value : -value;
                                }
                            }
                        }
                    }
                    // A missing, empty or invalid rotation tag becomes 0, so the copy is written
                    // with no turn.
                    rotation = parsed != null ? parsed : 0;
                } finally {
                    retriever.release();
                }

                // The extractor reads the same URI after the retriever is released.
                extractor = new MediaExtractor();
                extractor.setDataSource(context, videoUri, null);

                // Location and orientation must be set before muxer.start, so they are set right
                // after creating the muxer.
                muxer =  new MediaMuxer(tempFile.getAbsolutePath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
                // Latitude and longitude are narrowed to float for MediaMuxer.setLocation.
                muxer.setLocation((float)location.getLatitude(), (float)location.getLongitude());
                muxer.setOrientationHint(rotation);

                Map<Integer, Integer> trackMap = new HashMap();

                int trackCount = extractor.getTrackCount();

                // Every track is copied; trackMap maps each extractor track index to the muxer's
                // index for it.
                for(int i = 0; i < trackCount; ++i ) {
                    MediaFormat format = extractor.getTrackFormat(i);
                    Intrinsics.checkNotNullExpressionValue(format, "getTrackFormat(...)");
                    trackMap.put(i, muxer.addTrack(format));
                    extractor.selectTrack(i);
                }

                muxer.start();

                // One 10 MiB buffer is reused for each sample, cleared before every read.
                ByteBuffer buffer = ByteBuffer.allocate(10 * 1024 * 1024);
                MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();

                while(true) {

                    ((Buffer) buffer).clear();
                    // readSampleData returns a negative size at the end of all selected tracks,
                    // which ends the loop.
                    int sampleSize = extractor.readSampleData(buffer, 0);
                    if (sampleSize < 0) break;

                    info.offset = 0;
                    info.size = sampleSize;
                    info.presentationTimeUs = extractor.getSampleTime();
                    info.flags = extractor.getSampleFlags();

                    // Samples from a track with no muxer index are skipped; every selected track
                    // has one here.
                    Integer muxerTrackIndex = trackMap.get(extractor.getSampleTrackIndex());
                    if (muxerTrackIndex != null) {
                        muxer.writeSampleData(muxerTrackIndex, buffer, info);
                    }

                    extractor.advance();
                }

                // Extractor and muxer are released and nulled on success so finally does not
                // release them again.
                extractor.release();
                extractor = null;
                muxer.stop();
                muxer.release();
                muxer = null;

                // Overwrite the original with the tagged copy.
                ParcelFileDescriptor descriptor = context.getContentResolver().openFileDescriptor(videoUri, "rwt");
                // Mode "rwt" truncates the original before the copy is written into it; a null
                // descriptor leaves the original untouched.
                if (descriptor != null) {
                    try (ParcelFileDescriptor target = descriptor;
                         FileOutputStream output = new FileOutputStream(target.getFileDescriptor());
                         FileInputStream input = new FileInputStream(tempFile)) {
                        byte[] chunk = new byte[8 * 1024];
                        int n;
                        while((n = input.read(chunk)) >= 0)

                            output.write(chunk, 0, n);
                    }
                }
            } catch (Exception e) {
                // Any failure is logged and the original video is kept as far as it was written.
                AppLog.logWarning("NorbeRelManager", "Video GPS tagging failed: " + e.getMessage());
            } finally {
                if (extractor != null) {
                    try {
                        extractor.release();
                    } catch (Exception ignored) {
                    }
                }
                if (muxer != null) {
                    try {
                        muxer.release();
                    } catch (Exception ignored) {
                    }
                }
                if (tempFile != null) {
                    tempFile.delete();
                }
                // The media scan runs in finally, after every success or failure path.
                MediaScanner.scan(context, videoUri);
            }

        return ;
        }
        case 10: {
            // Controller-side end of a recording: argument is the saved URI or null, extra the
            // error text or null.
            CameraController this_ = (CameraController)receiver;
            Uri savedUri = (Uri)argument;
            String error = (String)extra;

            Intrinsics.checkNotNullParameter(this_, "this$0");
            // Recording, starting and flash flags are cleared first so the status update that
            // follows reflects an idle camera.
            this_.recordingState.setValue(false);
            this_.startingState.setValue(false);
            this_.flashState.setValue(false);
            this_.updateStatus();


            // The one-time notice is shown and cleared so it appears only once, and
            // onConfigChanged is called after it.
            if (this_.showCompatNotice) {
                this_.showCompatNotice = false;
                this_.messages.setValue(
                        "10-bit compatibility mode is now on for this phone: the new "
                        + "engine's usual 10-bit had problems here. Colour profiles "
                        + "don't apply to 10-bit video.");

                Function0 configChanged = this_.onConfigChanged;
                if (configChanged != null) {
                    configChanged.invoke();
                }

            }

            // Apply a bit depth change that was deferred during the recording.
            if (this_.pendingBitDepth != null) {
                this_.pendingBitDepth = null;
                // The deferred change is cleared in every case, but the config is reapplied only
                // when the bit depth is now 10-bit and a current config exists.
                if (this_.bitDepth == BitDepth.BIT_10) {
                    CameraConfig current = this_.currentConfig;
                    if (current != null) {
                        this_.applyConfig(current);
                        Function0 configChanged = this_.onConfigChanged;
                        if (configChanged != null) {
                            configChanged.invoke();
                        }
                    }
                }
            }

            // Pending preview, surface and clip are dropped so nothing from the finished take is
            // reused in the next session.
            this_.pendingPreview = null;
            this_.pendingSurface = null;
            this_.pendingClip = null;

            // Rebuild the session if that was requested or an error was held back during the recording.
            boolean restart = this_.restartRequested;
            // The restart flag and held error are read and cleared together, so each is acted on
            // once.
            this_.restartRequested = false;
            String pendingError = this_.pendingError;
            this_.pendingError = null;
            // A session value, a restart request or a held error makes it rebuild: build a config,
            // store it and its fps, schedule the engine to open it, then update session and
            // bitrate; no provider or no config skips all of it.
            if (this_.sessionState.getValue() != null || restart || pendingError != null) {
                this_.sessionState.setValue(null);
                this_.pendingSession = null;
                ProcessCameraProvider provider = this_.cameraProvider;
                if (provider != null) {
                    CameraConfig config = this_.buildConfig(provider);
                    if (config != null) {
                        this_.activeConfig = config;
                        this_.fps = config.fps;
                        Camera2Engine engine = this_.camera2Engine;

                        if (engine != null) {
                            engine.scheduleOpen(config);
                        }
                        this_.updateSessionConfig(config);
                        this_.updateBitrate(config);
                    }
                }
            }

            this_.rebindUseCases();

            // FPS correction and floor go back to -1.0 and 15 for the next recording.
            this_.fpsCorrection = -1.0f;
            this_.fpsFloor = 15;

            // Final FPS and drops for the saved video
            double durationSec = this_.getRecordingNanos() / 1_000_000_000.0;
            // A zero duration gives 0.0 fps instead of dividing by zero.
            double actualFps = durationSec > 0 ? this_.cameraFrames / durationSec : 0.0;

            if (savedUri != null) {
                CameraConfig snapshot = this_.currentConfig;
                int targetFps = (snapshot != null) ? snapshot.fps : this_.fps;
                TakeStats stats = this_.lastTakeStats;
                // File stats are used only if they exist, were saved, have more than one frame and
                // a positive duration; otherwise the camera-side frame count is logged.
                if (stats != null && stats.saved && stats.frames > 1 && stats.durationSeconds() > 0) {
                    double avgFps = stats.averageFps();
                    Camera2Engine engine = this_.camera2Engine;
                    // Expected frames include the first one; e.g. 10.0 s at 30 fps expects
                    // round(300) + 1 = 301, and a file with 295 frames gives 6 drops, never below
                    // 0.
                    int framesExpected = (int) Math.round(stats.durationSeconds() * targetFps) + 1;
                    int drops = Math.max(0, framesExpected - stats.frames);
                    this_.dropCount = drops;
                    this_.dropState.setValue(drops);
                    Log.i("NorbeRelManager", String.format(Locale.US,
                            "Video saved. Avg FPS: %.2f (Target: %d)"
                            + " | Drops: %d (Camera2 engine, from the file: %d frames over"
                            + " %.2fs, %d encoder drops; camera frames %d)",
                            avgFps, targetFps, drops, stats.frames,
                            stats.durationSeconds(),
                            engine != null ? engine.encoderDropCount : -1,
                            this_.cameraFrames));
                } else {
                    // No file stats: camera-side metric, labeled
                    Log.i("NorbeRelManager", String.format(Locale.US,
                            "Video saved. Avg FPS: %.1f (Target: %d)"
                            + " | Drops: %d (Camera2 engine, camera side; file not measured)",
                            actualFps, targetFps, this_.dropCount));
                }
            } else {
                // With no URI a warning is logged, giving the error or that no file was produced.
                Log.w("NorbeRelManager", "No video saved (Camera2 engine): "
                        + (error == null ? "recording produced no file" : error));
            }

            this_.updateRecordingUi();


            // A held encoder error takes the place of the plain error message, so errorState and
            // the error callback are not used in that case.
            if (pendingError != null) {
                // An encoder failed during the recording.
                CameraConfig snapshot = this_.currentConfig;
                Size encodeSize = snapshot != null ? snapshot.encodeSize : null;
                // The size is written long side first; e.g. an encodeSize of 1080x1920 reads
                // "1920x1080".
                String resolution = encodeSize == null ? null : Math.max(encodeSize.getWidth(), encodeSize.getHeight()) + "x" + Math.min(encodeSize.getWidth(), encodeSize.getHeight());

                String reason = this_.videoEncoderFailed
                        ? TextFormatter.join("This phone's video encoder failed recording", resolution == null ? "" : " " + resolution, ", so the recording stopped. ")
                        : "The audio encoder failed, so the recording stopped. ";
                this_.messages.setValue(reason
                        + (savedUri != null ? "The clip up to that point is saved." : "Nothing could be saved.")
                        + (this_.videoEncoderFailed ? " That size won't be used again." : ""));

            } else if (error != null) {
                this_.errorState.setValue(error);
                Function1 errorCallback = this_.pendingErrorCallback;
                if (errorCallback != null) errorCallback.invoke(error);
            }

            // The one-shot error callback is cleared whether or not it ran.
            this_.pendingErrorCallback = null;
            // onSaved and notifyVideoSaved run only for a saved URI, after every state and message
            // update above.
            if (savedUri != null) {
                Function1 savedCallback = this_.onSaved;
                if (savedCallback != null) savedCallback.invoke(savedUri);

                this_.notifyVideoSaved(savedUri);

            }
            return ; }

        case 11: {
            finishRecording();
            return ; }
        case  12: {
            VideoRecorder rec = (VideoRecorder)receiver;
            Camera2Engine this_ = (Camera2Engine )argument;
            Exception startError = (Exception)extra;

            Intrinsics.checkNotNullParameter(rec, "$rec");
            Intrinsics.checkNotNullParameter(this_, "this$0");
            Intrinsics.checkNotNullParameter(startError, "$e");

            rec.stop();
            this_.recordingLive = false;

            CompatHolder listener = this_.statusListener;
            if (listener != null) listener.reportOutputUri(null, "Recording failed to start: " + startError.getMessage());
            return ; }

        case 13: {

            // Write-speed test for a storage location; extra is an optional callback for the
            // result.
            SaveLocationController this_ = (SaveLocationController)receiver;
            StorageLocation target = (StorageLocation)argument;
            Function1 callback = (Function1)extra;

            Intrinsics.checkNotNullParameter(this_, "this$0");
            Intrinsics.checkNotNullParameter(target, "$target");

            Context appContext = this_.context;
            Intrinsics.checkNotNullExpressionValue(appContext, "appContext");

            // Remove leftover probe files before measuring.
            FileFactory.INSTANCE.cleanupSpeedTestFiles(appContext, target);
            // A thrown test becomes a result of 0.0 MB/s carrying the failure text, so the code
            // below always has a result.
            WriteSpeedResult measured;
            try {
                measured = WriteSpeedTest.run(appContext, target, new FrameTransform(9, this_));

            } catch (Throwable e) {
                measured = new WriteSpeedResult(target.getId(), 0.0, System.currentTimeMillis(), TextFormatter.join("Speed test failed (", e.getMessage(), ")"));
            }

            // Only the request for the still-current location stores its result.
            boolean stillCurrent = Intrinsics.areEqual(((StorageLocation) this_.locationState.getValue()).getId(), target.getId());
            // Only the result for the location that is still selected updates the state and prefs;
            // a stale one is still passed to the callback.
            if (stillCurrent) {
                this_.speedState.setValue(measured);

                SharedPreferences.Editor editor = this_.prefs.edit();
                String prefix = this_.prefix;
                // Key, speed, time and failure are saved under keys built from prefix, so each
                // prefix keeps its own last result.
                editor.putString(TextFormatter.prefixKey(new StringBuilder(), prefix, "save_location_speed_key"), measured.locationKey).putFloat(TextFormatter.joinStrings(prefix, "save_location_speed_mbps"), (float) measured.mbPerSecond).putLong(TextFormatter.joinStrings(prefix, "save_location_speed_at"), measured.measuredAtMs).putString(TextFormatter.joinStrings(prefix, "save_location_speed_failure"), measured.failure).apply();
            }
            // The checking flag is cleared even for a stale or failed test.
            this_.checkingState.setValue(false);

            if (callback != null) {
                callback.invoke(measured);
            }
            return; }
        case 14: {
            int defaultFlag = MainActivity.DEFAULT_FLAG;
            Button button = (Button)receiver;
            ImageView badge = (ImageView)argument;


            Intrinsics.checkNotNullParameter(button, "$button");
            Intrinsics.checkNotNullParameter(badge, "$badge");
            MainActivity activity = (MainActivity)extra;

            Intrinsics.checkNotNullParameter(activity, "this$0");
            // A width of 0 means the button is not laid out yet, so the badge placement waits for
            // a global layout pass through ButtonLayoutListener.
            if (button.getWidth() == 0) {
                // Not laid out yet (width 0); wait for layout.
                ViewTreeObserver observer = button.getViewTreeObserver();
                observer.addOnGlobalLayoutListener(new ButtonLayoutListener(button, observer, badge, activity));
            } else {
                MainActivity.daylightModeButton(button, badge, activity);
            }
            return; }
        case 15: {
            MainActivity this_ = (MainActivity)receiver;
            SaveLocationController saves = (SaveLocationController)extra;
            Intrinsics.checkNotNullParameter(this_, "this$0");
            Intrinsics.checkNotNullParameter(saves, "$saves");
            // Any posted pending runnable is removed from the root view and the field cleared, so
            // it cannot run after this result.
            Runnable pending = this_.pendingRunnable;
            if (pending != null) {
                this_.binding.root.removeCallbacks(pending);
            }
            this_.pendingRunnable = null;

            SettingsPanel panel = this_.settingsPanel;
            if (panel != null) {
                panel.refreshDeferred(false);
            }

            // argument is the speed result or null; null only refreshes the panel.
            WriteSpeedResult result = (WriteSpeedResult)argument;
            // A settings-panel run is reported via the panel, not a toast.
            if (result != null && this_.settingsPanel == null) {
                // A failure text is shown as is; otherwise the message is built from the location
                // name, speed and hint.
                String message = result.failure;
                if (message == null) {
                    String name = ((StorageLocation) saves.locationFlow.getValue()).getDescription();
                    Double mbPerSecond = result.mbPerSecond;
                    String hint = saves.speedHint(this_.getCameraState().controller.getFps(), result);
                    // %.0f rounds the speed; e.g. 87.6 shows "88 MB/s", and a null hint leaves the
                    // text after the dot empty.
                    message = String.format(Locale.US, "%s: %.0f MB/s. %s",
                            name, mbPerSecond, hint == null ? "" : hint);
                }

                Toast.makeText(this_, message, Toast.LENGTH_LONG).show();

            }
            return;
        }

        // Any taskType not listed above lands here and enlarges a label's touch area; receiver is
        // the label, argument the helper, extra the view holding the delegate.
        default: {

            TextView label = (TextView)receiver;


            Intrinsics.checkNotNullParameter(label, "$this_apply");
            SettingsLayoutHelper helper = (SettingsLayoutHelper)argument;

            Intrinsics.checkNotNullParameter(helper, "this$0");
            View line = (View)extra;

            Intrinsics.checkNotNullParameter(line, "$line");

            // Enlarge the label's touch area by 12dp on each side.
            Rect hit = new Rect();
            // getHitRect gives the label's bounds in its parent's coordinates, which are the ones
            // the TouchDelegate on line uses.
            label.getHitRect(hit);
            // inset with a negative amount grows the rect on every side; e.g. a 100x40 rect grown
            // by 36 becomes 172x112.
            int grow = -helper.dp(12);
            hit.inset(grow, grow);

            ((ViewGroup) line).setTouchDelegate(new TouchDelegate(hit, label));
            // setTouchDelegate replaces any delegate line already had, so only this label gets the
            // wider area on that view.
            return ;


        }
        }
    }
}
