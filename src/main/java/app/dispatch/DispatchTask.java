/*
 * Packs one deferred action into a Runnable: a type code picks the action, and two untyped slots
 * hold the object it acts on and its one input. When run, the switch casts both slots to the types
 * that branch expects and does a short job. Jobs include forwarding to camera, audio and lifecycle
 * library callbacks, releasing latches and resources, applying camera settings, judging and
 * logging a finished recording, and updating views. Every branch uses only its own two slots plus
 * state held on the target object. An instance does nothing until run, and each run repeats the
 * same single action.
 */
package app.dispatch;

import android.animation.ValueAnimator;
import android.app.job.JobParameters;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioRecord;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.camera.core.SessionConfig;
import androidx.camera.core.SurfaceOutput;
import androidx.camera.core.SurfaceRequest;
import androidx.camera.core.featuregroup.impl.ResolvedFeatureGroup;
import androidx.camera.core.impl.utils.MappingRedirectableLiveData;
import androidx.camera.core.impl.utils.Threads;
import androidx.camera.core.processing.concurrent.DualSurfaceProcessor;
import androidx.camera.lifecycle.LifecycleCamera;
import androidx.camera.video.internal.BufferProvider;
import androidx.camera.video.internal.audio.AudioSource;
import androidx.lifecycle.DispatchQueue;
import androidx.lifecycle.LiveData;
import androidx.profileinstaller.ProfileInstallerInitializer;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.norberel.app.ui.MainActivity;

import app.camera.ui.CameraBinding;
import app.camera.CameraController;
import app.camera.CameraSensorInfo;
import app.camera.CameraStats;
import androidx.core.content.res.ResourcesCompat;
import app.camera2.Camera2Engine;
import app.camera2.CameraConfig;
import app.camera2.CameraPrefsStore;
import app.camera2.CaptureSettings;
import app.camera2.Duration;
import app.camera2.LearnedMode;
import app.camera2.TakeStats;
import app.camera2.VideoRecorder;
import core.LearnedModeParser;
import executor.ReleasableTask;
import app.camera.listener.CompatHolder;
import app.camera.model.AppLog;
import app.camera.model.VideoCodec;
import preview.LutGlRenderer;
import app.camera.resolve.CameraResolver;
import app.camera.settings.SettingsPanel;
import app.camera.settings.ValueFormatter;
import app.core.LibraryCalls;
import app.ui.tasks.HaloAlphaListener;
import app.ui.tasks.ActivityActionRunnable;
import app.ui.tasks.OptionSheet;
import app.ui.tasks.OverlayRemoveListener;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

/**
 * Any executor or handler can take an instance, because the constructor fixes all three fields as
 * final and the class's only behaviour is run.
 */
public final class DispatchTask implements Runnable {
    /**
     * The type is read only in run. Codes 0 to 28 have their own branches, and every other int,
     * including negatives, falls to the default branch.
     */
    public final int type;
    /**
     * The target is cast in run to whatever the chosen branch needs, so a target of the wrong
     * class fails with ClassCastException only when the task runs. Some branches accept null here.
     */
    public final Object target;
    public final Object argument;

    /**
     * Argument order differs from field order: target comes first, then the type code, then the
     * argument.
     */
    public DispatchTask(Object target, int type, Object argument) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // Each case returns right after its action, so no case falls through into the next one.
        switch(this.type) {
            case 0: {
                ((ResourcesCompat.FontCallback)this.target).onFontRetrieved(((Typeface)this.argument));
                return;
            }
            case 1: {
                ((JobInfoSchedulerService)this.target).jobFinished(((JobParameters)this.argument), false);
                return;
            }
            case 2: {
                // The first null takes the instance slot, and the lambda receives the live data
                // object and its new source as arguments.
                LibraryCalls.invoke(MappingRedirectableLiveData.class, "redirectTo$lambda$2", null, ((MappingRedirectableLiveData)this.target), ((LiveData)this.argument));
                return;
            }
            case 3: {
                // The countDown sits in finally, so a thread waiting on the latch is released even
                // when the runnable throws. The exception still propagates to whoever ran this
                // task.
                try {
                    ((Runnable)this.target).run();
                }
                finally {
                    ((CountDownLatch)this.argument).countDown();
                }
                return;
            }
            case 4: {
                // The three remaining values go to LibraryCalls.invoke: the owning class, the
                // lambda's name, then the processor and the surface request.
                LibraryCalls.invoke(DualSurfaceProcessor.class, "lambda$onInputSurface$1", ((DualSurfaceProcessor)this.target), ((SurfaceRequest)this.argument));
                return;
            }
            case 5: {
                LibraryCalls.invoke(DualSurfaceProcessor.class, "lambda$onOutputSurface$3", ((DualSurfaceProcessor)this.target), ((SurfaceOutput)this.argument));
                return;
            }
            case 6: {
                // A null group is allowed. The listener then receives an empty set instead of
                // null, so it can always iterate what it gets.
                ResolvedFeatureGroup group = (ResolvedFeatureGroup)this.target;
                // A fresh HashSet is filled and handed on, so the listener never holds the group's
                // own feature collection.
                Set features = new HashSet();
                if(group != null) {
                    features.addAll(group.getFeatures());
                }

                ((SessionConfig)this.argument).getFeatureSelectionListener().accept(features);
                return;
            }
            case 7: {
                LibraryCalls.invoke(AudioSource.class, "lambda$setBufferProvider$0", ((AudioSource)this.target), ((BufferProvider)this.argument));
                return;
            }
            case 8: {
                ((AudioSource.AudioSourceCallback)this.target).onError(((Throwable)this.argument));
                return;
            }
            case 9: {
                LibraryCalls.invoke(AudioSource.class, "lambda$release$4", ((AudioSource)this.target), ((CallbackToFutureAdapter.Completer)this.argument));
                return;
            }
            case 10: {
                LibraryCalls.invoke(AudioSource.class, "lambda$postMaxAmplitude$11", ((AudioSource)this.target), ((AudioSource.AudioSourceCallback)this.argument));
                return;
            }
            case 11: {
                LibraryCalls.invoke(DispatchQueue.class, "dispatchAndEnqueue$lambda$2$lambda$1", null, ((DispatchQueue)this.target), ((Runnable)this.argument));
                return;
            }
            case 12: {
                Runnable task = (Runnable)this.argument;
                ReleasableTask releasableTask = (ReleasableTask)this.target;
                // The getClass call on releasableTask fails fast with NullPointerException if the
                // target is null, before the task runs.
                releasableTask.getClass();
                // The finally block releases the task even if the wrapped runnable throws, so a
                // failing task still frees what it holds.
                try {
                    task.run();
                }
                finally {
                    releasableTask.release();
                }
                return;
            }
            case 13: {
                ((ProfileInstallerInitializer)this.target).getClass();
                // On API 28 and later an async handler is used, so the posted message is not held
                // back by synchronous barriers on the main looper.
                Handler handler = Build.VERSION.SDK_INT >= 28 ? Handler.createAsync(Looper.getMainLooper()) : new Handler(Looper.getMainLooper());
                // Math.max(1000, 1) is always 1000, so the random jitter ranges from 0 to 999. The
                // install work is therefore posted between 5000 and 5999 ms later.
                int jitter = new Random().nextInt(Math.max(1000, 1));
                handler.postDelayed(() -> LibraryCalls.invoke(ProfileInstallerInitializer.class, "lambda$installAfterDelay$1", null, ((Context)this.argument)), (jitter + 5000));
                return;
            }
            case 14: {
                CameraController controller = (CameraController)this.target;
                CameraSensorInfo check = (CameraSensorInfo)this.argument;
                // The comparison is by identity. If another check has replaced pendingCheck since
                // this task was posted, the stale check is dropped and the zoom is not nudged.
                if(controller.pendingCheck == check) {
                    String cameraId = check.cameraId;
                    String sensorId = check.sensorId;
                    float zoom = check.currentZoom;
                    AppLog.logInfo("NorbeRelManager", "Camera2 engine: " + cameraId + ": sensor " + sensorId + " not in yet at zoom " + zoom + ", nudging to " + check.targetZoom);
                    controller.nudgeZoom(check, check.targetZoom);
                }
                return;
            }
            case 15: {
                Thread thread = (Thread)this.target;
                if(thread != null) {
                    try {
                        thread.interrupt();
                    }
                    catch(Exception ignored) {
                    }
                }

                AudioRecord audioRecord = (AudioRecord)this.argument;
                if(audioRecord != null) {
                    try {
                        audioRecord.stop();
                    }
                    catch(Exception ignored) {
                    }

                    try {
                        audioRecord.release();
                    }
                    catch(Exception ignored) {
                    }
                }

                return;
            }
            case 16: {
                ((Function1)this.target).invoke("Failed to create MediaStore entry for ".concat((String)this.argument));
                return;
            }
            case 17: {
                ((Function1)this.target).invoke(("Compression failed: " + ((Exception)this.argument).getMessage()));
                return;
            }
            case 18: {
                CameraController controller = (CameraController)this.target;
                TakeStats takeStats = (TakeStats)this.argument;
                // The take stats are saved on the controller before any early return, so they are
                // kept even when no config is available to build a summary from.
                controller.lastTakeStats = takeStats;
                CameraStats stats = controller.lastStats;
                CameraConfig config;
                // The config comes from the last measured stats when present, otherwise from the
                // fallback. With neither, no summary is logged and no history entry is written.
                if(stats == null || (config = stats.config) == null) {
                    config = controller.fallbackConfig;
                    if(config == null) {
                        return;
                    }
                }

                // The longer side is always printed first, so a 1080 by 1920 resolution reads
                // "1920x1080" whatever its orientation.
                String streamSize = Math.max(config.resolution.getWidth(), config.resolution.getHeight()) + "x" + Math.min(config.resolution.getWidth(), config.resolution.getHeight());
                Iterator codecIterator = Arrays.asList(VideoCodec.values()).iterator();
                VideoCodec codec;
                // This is a linear search for the codec whose mime equals the take's mime. If no
                // codec matches, codec stays null and the raw mime string is shown instead.
                while(true) {
                    if(!codecIterator.hasNext()) {
                        codec = null;
                        break;
                    }

                    VideoCodec candidate = (VideoCodec)codecIterator.next();
                    if(Objects.equals(candidate.mime, takeStats.mime)) {
                        codec = candidate;
                        break;
                    }
                }

                String codecName;
                if(codec == null || (codecName = codec.displayName) == null) {
                    codecName = takeStats.mime;
                }

                Number cameraFps;
                if(stats != null) {
                    double measuredFps = stats.measuredFps;
                    // A negative measured rate means no measurement, and it shows up as "not
                    // measured" in the summary.
                    cameraFps = measuredFps >= 0.0 ? measuredFps : null;
                }
                else {
                    cameraFps = null;
                }

                double wholeFileFps = takeStats.averageFps();
                // The verdict is chosen in order: a take that was not saved, then missing stats,
                // then the stats' own verdict. With no stats verdict, the text says whether a lens
                // change or a take under 4 s prevented judging.
                String verdict = !takeStats.saved ? "not saved" : (stats == null ? "not measured" : (stats.verdict == null ? (stats.lensChanged ? "not judged: the lens changed and the take ended before it settled" : "not judged: under 4s") : stats.verdict));
                String encoderError = controller.encoderError;
                // An encoder error overrides whatever verdict was chosen above.
                if(encoderError != null) {
                    verdict = "encoder failed mid-take";
                }

                // Only a clean take can verify or contradict a mode. That means a saved take, no
                // encoder error, a "holds" stats verdict, no clipping, lens change or instability,
                // and a length of at least 5 s.
                boolean judgeable = encoderError == null && takeStats.saved && stats != null && Objects.equals(stats.verdict, "holds") && !stats.clipped && !stats.lensChanged && !stats.unstable && takeStats.durationSeconds() >= 5.0;

                // Rate over the measured span, falling back to the whole-file rate
                double steadyFps;
                if(stats != null) {
                    long span = stats.endNanos - stats.startNanos;
                    Double spanFps;
                    // A span is used only if the start was recorded and the span is at least 1 ms.
                    // For example, 300 frames over 10,000,000,000 ns gives 30 fps.
                    if(stats.startNanos >= 0L && span >= 1000000L) {
                        spanFps = stats.frameCount * 1E09 / span;
                    }
                    else {
                        spanFps = null;
                    }

                    steadyFps = spanFps != null ? spanFps : wholeFileFps;
                }
                else {
                    steadyFps = wholeFileFps;
                }

                if(judgeable) {
                    // The threshold is 90% of the requested rate, so a 30 fps config needs at
                    // least 27 fps to pass.
                    if(steadyFps >= config.fps * 0.9) {
                        List recordSizes = Camera2Engine.recordSizes;
                        String signature = CameraResolver.keyOf(config);
                        // When HLG was requested but the file came out 8-bit, the take is reported
                        // as holding but is not recorded as verified.
                        if(config.hlg10 && !takeStats.hlg) {
                            verdict = "holds (recorded 8-bit, so 10-bit not verified)";
                        }
                        else {
                            CameraPrefsStore verifiedStore = controller.prefsStore();
                            verifiedStore.getClass();
                            // The read-modify-write of the verified set is done under the store
                            // lock, so concurrent updates do not lose each other's entries.
                            synchronized(verifiedStore.lock) {
                                SharedPreferences prefs = verifiedStore.prefs;
                                Set emptySet = SetsKt.emptySet();
                                Set<String> stored = prefs.getStringSet("camera2_engine_verified", emptySet);
                                Set verified = stored != null ? stored : emptySet;
                                // Replace any earlier entry for this signature
                                ArrayList kept = new ArrayList<>();
                                Iterator verifiedIterator = verified.iterator();
                                while(verifiedIterator.hasNext()) {
                                    Object verifiedEntry = verifiedIterator.next();
                                    // An entry's key is the text before its first tab, or the
                                    // whole entry if it has no tab. Entries whose key equals this
                                    // signature are dropped, which leaves at most one entry per
                                    // signature.
                                    if(!StringsKt.substringBefore(((String)verifiedEntry), '\t', ((String)verifiedEntry)).equals(signature)) {
                                        kept.add(verifiedEntry);
                                    }
                                }

                                Set updated = CollectionsKt.toMutableSet(kept);
                                // Each new entry has three tab-separated parts: the signature, the
                                // current epoch millis, and the whole-file fps formatted with two
                                // decimals in Locale.US, so a dot is always the decimal separator.
                                updated.add((signature + "\t" + System.currentTimeMillis() + "\t" + String.format(Locale.US, "%.2f", Arrays.copyOf(new Object[]{wholeFileFps}, 1))));
                                verifiedStore.prefs.edit().putStringSet("camera2_engine_verified", updated).apply();
                            }

                            boolean overturned = false;
                            List learned = controller.prefsStore().loadLearned();
                            Iterator learnedIterator = learned.iterator();
                            boolean shortfallFound = false;
                            while(learnedIterator.hasNext()) {
                                LearnedMode mode = (LearnedMode)learnedIterator.next();
                                // The search stops at the first learned mode whose key matches
                                // this signature and whose kind is SHORT. Learned modes of other
                                // kinds do not trigger an overturn.
                                if(Objects.equals(mode.toKey(), signature) && mode.kind == Duration.SHORT) {
                                    shortfallFound = true;
                                    break;
                                }
                            }

                            if(shortfallFound) {
                                CameraPrefsStore learnedStore = controller.prefsStore();
                                learnedStore.getClass();
                                boolean stillLearned = false;
                                synchronized(learnedStore.lock) {
                                    SharedPreferences prefs = learnedStore.prefs;
                                    Set emptySet = SetsKt.emptySet();
                                    Set<String> stored = prefs.getStringSet("camera2_engine_learned", emptySet);
                                    // The stored set is copied into a mutable set before entries
                                    // are removed from it.
                                    Set learnedSet = CollectionsKt.toMutableSet(stored != null ? stored : emptySet);
                                    // An entry is removed only if it parses, its kind is SHORT and
                                    // its key equals the signature. Entries that fail to parse are
                                    // kept.
                                    Function1 predicate = entry -> { LearnedMode entryMode = LearnedModeParser.parse(((String)entry)); return entryMode != null && entryMode.kind == Duration.SHORT && Objects.equals(entryMode.toKey(), signature); };
                                    Iterator removeIterator = learnedSet.iterator();
                                    while(removeIterator.hasNext()) {
                                        if((Boolean)predicate.invoke(removeIterator.next())) {
                                            removeIterator.remove();
                                        }
                                    }

                                    learnedStore.prefs.edit().putStringSet("camera2_engine_learned", learnedSet).apply();
                                    // After removal, any entry that still parses to the same key
                                    // means other learned knowledge remains for this signature.
                                    Iterator remainingIterator = learnedSet.iterator();
                                    while(remainingIterator.hasNext()) {
                                        LearnedMode parsed = LearnedModeParser.parse(((String)remainingIterator.next()));
                                        if(Objects.equals((parsed == null ? null : parsed.toKey()), signature)) {
                                            stillLearned = true;
                                            break;
                                        }
                                    }
                                }

                                // The signature is cleared from the unstable configs only when no
                                // learned entry remains for it, and the preferences are rewritten
                                // only if the remove call reported a change.
                                if(!stillLearned && controller.unstableConfigs().remove(signature)) {
                                    controller.context.getSharedPreferences("norberel_prefs", 0).edit().putStringSet("camera2_engine_unstable_configs", CollectionsKt.toSet(controller.unstableConfigs())).apply();
                                }

                                // The verdict reports an overturn whenever a SHORT entry was
                                // found, even if other learned entries for the signature were
                                // kept.
                                overturned = true;
                            }

                            verdict = overturned ? "holds, verified (overturns an earlier shortfall)" : "holds, verified";
                        }
                    }
                    else {
                        // The final 2L is only printed as the "first %ds" figure in the message
                        // text. The steady rate itself came from the measured span above.
                        controller.logShortfall(stats, steadyFps, String.format(Locale.US, "whole file %.2f fps of %d over %.1fs (%.2f after the first %ds)", Arrays.copyOf(new Object[]{wholeFileFps, config.fps, takeStats.durationSeconds(), steadyFps, 2L}, 5)));
                        verdict = "short over the whole take";
                    }
                }

                Locale locale = Locale.US;
                String facing = config.front ? "front" : "back";
                String cameraId = config.cameraId;
                String sensorId = config.sensorId;
                String sensorSuffix = sensorId == null ? "" : " (sensor " + sensorId + ")";
                Integer width = takeStats.width;
                Integer height = takeStats.height;
                String bitDepth = takeStats.hlg ? "10-bit HLG" : "8-bit";
                Integer askedFps = config.fps;
                Double duration = takeStats.durationSeconds();
                // The camera rate is printed with one decimal followed by "fps", or as "not
                // measured" when it is null.
                String cameraFpsText = cameraFps != null ? String.format(locale, "%.1ffps", Arrays.copyOf(new Object[]{cameraFps.doubleValue()}, 1)) : "not measured";
                Double fileFps = wholeFileFps;
                Integer frames = takeStats.frames;
                String thermal;
                // A thermal value from the stats is preferred, and the controller's current
                // thermal state is used when there is none.
                if(stats == null || (thermal = stats.thermal) == null) {
                    thermal = CameraController.formatThermal(controller.thermalState());
                }

                // The fifteen values follow the order of the format specifiers one to one, so
                // adding a field means changing both the pattern and the array.
                String summary = String.format(locale, "Camera2 engine take: %s camera %s%s stream %s -> file %dx%d %s %s, asked %dfps: %.1fs, camera %s, file %.2ffps (%d frames): %s, thermal %s", Arrays.copyOf(new Object[]{facing, cameraId, sensorSuffix, streamSize, width, height, codecName, bitDepth, askedFps, duration, cameraFpsText, fileFps, frames, verdict, thermal}, 15));
                AppLog.logInfo("NorbeRelManager", summary);
                CameraPrefsStore historyStore = controller.prefsStore();
                // The prefix is stripped because the history stores only the description after it,
                // with its own timestamp added.
                String takeLine = StringsKt.removePrefix(summary, "Camera2 engine take: ");
                historyStore.getClass();
                // Loading, appending, trimming and saving the history all happen under one lock,
                // so two takes finishing at once cannot overwrite each other's entry.
                synchronized(historyStore.lock) {
                    ArrayList recentTakes = historyStore.loadRecentTakes();
                    long now = System.currentTimeMillis();
                    String stamp = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.UK).format(new Date(now));
                    // Newlines inside the take line become spaces because entries are joined with
                    // newlines when saved, and one entry must stay on one line.
                    List withNewTake = CollectionsKt.plus(recentTakes, (stamp + "  " + StringsKt.replace(takeLine, '\n', ' ', false)));
                    int size = withNewTake.size();
                    // Keep only the newest 12 takes
                    List newest;
                    // With 13 entries, indices 1 through 12 are kept, so the oldest one is
                    // dropped.
                    if(12 >= size) {
                        newest = CollectionsKt.toList(withNewTake);
                    }
                    else {
                        ArrayList lastTwelve = new ArrayList(12);
                        for(int index = size - 12; index < size; index++) {
                            lastTwelve.add(withNewTake.get(index));
                        }

                        newest = lastTwelve;
                    }

                    historyStore.prefs.edit().putString("camera2_engine_recent_takes", CollectionsKt.joinToString(newest, "\n", "", "", -1, "...", null)).apply();
                }

                return;
            }
            case 19: {
                Camera2Engine engine = (Camera2Engine)this.target;
                CaptureSettings newControls = (CaptureSettings)this.argument;
                // Nothing is done if the engine is released or if the settings equal the current
                // ones, which avoids rebuilding the repeating request needlessly.
                if(!engine.released && !newControls.equals(engine.controls)) {
                    engine.controls = newControls;
                    engine.updateRepeatingRequest();
                }

                return;
            }
            case 20: {
                Function0 block = (Function0)this.target;
                CountDownLatch latch = (CountDownLatch)this.argument;
                try {
                    // Ordinary exceptions are logged and swallowed. Any other Throwable still
                    // counts the latch down before it is rethrown, so a waiting thread is never
                    // left blocked.
                    try {
                        block.invoke();
                    }
                    catch(Exception exception) {
                        Log.e("Camera2Engine", "GL task failed: " + exception.getMessage(), exception);
                    }
                }
                catch(Throwable throwable) {
                    latch.countDown();
                    throw throwable;
                }

                latch.countDown();
                return;
            }
            case 21: {
                VideoRecorder recorder = (VideoRecorder)this.target;
                Camera2Engine engine = (Camera2Engine)this.argument;
                // The recorder is stopped before the engine is marked as not live, and the
                // listener is then told that there is no output uri.
                recorder.stop();
                engine.recordingLive = false;
                CompatHolder statusListener = engine.statusListener;
                if(statusListener != null) {
                    statusListener.reportOutputUri(null, null);
                }

                return;
            }
            case 22: {
                LutGlRenderer renderer = (LutGlRenderer)this.target;
                SurfaceTexture surfaceTexture = (SurfaceTexture)this.argument;
                Function1 previewCallback = renderer.previewCallback;
                if(previewCallback != null) {
                    // The preview callback runs first, and a pending surface request is served
                    // afterwards with the same texture.
                    previewCallback.invoke(surfaceTexture);
                }

                SurfaceRequest surfaceRequest = renderer.surfaceRequest;
                if(surfaceRequest != null) {
                    renderer.provideSurface(surfaceRequest, surfaceTexture);
                    // The request is cleared after it is provided, so a later run with a new
                    // texture does not hand the surface to it again.
                    renderer.surfaceRequest = null;
                }

                return;
            }
            case 23: {
                OptionSheet optionSheet = (OptionSheet)this.target;
                View row = (View)this.argument;
                LinearLayout listContainer = optionSheet.listContainer;
                GradientDrawable halo = new GradientDrawable();
                halo.setCornerRadius(optionSheet.dpFloat(14.0f));
                halo.setColor(Color.parseColor("#33D0BCFF"));
                halo.setStroke(optionSheet.dp(2), OptionSheet.ACCENT);
                halo.setAlpha(0);
                int inset = optionSheet.dp(10);
                // The halo extends 10 dp beyond the row on each side and 6 dp above and below, and
                // it is drawn on the container's overlay so the layout does not change.
                halo.setBounds((row.getLeft() - inset), (row.getTop() - optionSheet.dp(6)), (row.getRight() + inset), (row.getBottom() + optionSheet.dp(6)));
                listContainer.getOverlay().add(halo);
                // The alpha keyframes run 0, 255, 70, 255, 70, 255, 0, so the halo pulses three
                // times and fades out over 2600 ms after a 250 ms delay.
                ValueAnimator animator = ValueAnimator.ofInt(new int[]{0, 0xFF, 70, 0xFF, 70, 0xFF, 0});
                animator.setDuration(2600L);
                animator.setStartDelay(250L);
                animator.addUpdateListener(new HaloAlphaListener(halo));
                // The listener is given the container and the halo, so the animation's end can
                // take the drawable back off the overlay.
                animator.addListener(new OverlayRemoveListener(listContainer, halo, 0));
                animator.start();
                return;
            }
            case 24: {
                int ignored = MainActivity.DEFAULT_FLAG;
                TextView label = (TextView)this.target;
                String wanted = (String)this.argument;
                label.setText(wanted);
                return;
            }
            case 25: {
                int ignored = MainActivity.DEFAULT_FLAG;
                MainActivity mainActivity = (MainActivity)this.target;
                // A Toast duration of 1 is LENGTH_LONG.
                Toast.makeText(mainActivity, "Failed to export log: " + ((Exception)this.argument).getMessage(), 1).show();
                return;
            }
            case 26: {
                int ignored = MainActivity.DEFAULT_FLAG;
                MainActivity mainActivity = (MainActivity)this.target;
                TextView valueView = (TextView)this.argument;
                // Views without a registered option list are skipped.
                List options = (List)mainActivity.buttonStates.get(valueView);
                if(options != null) {
                    // The index chosen by findTextBreakIndex is both cached for the view and used
                    // to pick the text it shows.
                    int index = MainActivity.findTextBreakIndex(valueView, options);
                    mainActivity.cachedValues.put(valueView, index);
                    valueView.setText(((CharSequence)options.get(index)));
                }

                return;
            }
            case 27: {
                int ignored = MainActivity.DEFAULT_FLAG;
                MainActivity mainActivity = (MainActivity)this.target;
                SettingsPanel sheet = (SettingsPanel)this.argument;
                // The task is ignored when another panel has replaced this one in the meantime.
                if(mainActivity.settingsPanel == sheet) {
                    // The rows are summarised into one string joined with "|", and the panel is
                    // rebuilt only when that string differs from the last one it was built from.
                    String signature = CollectionsKt.joinToString(((Iterable)sheet.listProvider.invoke()), "|", "", "", -1, "...", ValueFormatter.SETTING_SUMMARY_B);
                    if(!signature.equals(sheet.rowSignature)) {
                        sheet.rowSignature = signature;
                        sheet.rebuildContent(false);
                    }
                }

                return;
            }
            case 28: {
                int ignored = MainActivity.DEFAULT_FLAG;
                MainActivity mainActivity = (MainActivity)this.target;
                Bitmap bitmap = (Bitmap)this.argument;
                CameraBinding binding = mainActivity.binding;
                binding.imageView129.setImageBitmap(bitmap);
                CameraBinding bindingForHide = mainActivity.binding;
                // Visibility 8 is View.GONE. The translation is reset so that the view starts from
                // its resting position when it is next shown.
                bindingForHide.imageView130.setVisibility(8);
                CameraBinding bindingForReset = mainActivity.binding;
                bindingForReset.imageView130.setTranslationY(0.0f);
                return;
            }
            default: {
                int ignored = MainActivity.DEFAULT_FLAG;
                FrameLayout host = (FrameLayout)this.target;
                MainActivity mainActivity = (MainActivity)this.argument;
                // This branch handles every type not listed above. It posts action code 12 for the
                // activity on the host's queue with a 250 ms delay.
                host.postDelayed(new ActivityActionRunnable(mainActivity, 12), 250L);
            }
        }
    }
}
