/*
 * Runs the last step of starting a recording once the recorder's preparation is done, given an
 * error string that is null on success. If the engine still holds this recorder as pending and
 * there is no error, it wires the recorder's callbacks, starts it and marks the engine as
 * recording. Otherwise it drops the pending recorder and reports why. It then posts a release task
 * on the camera handler and starts a background abort thread that is given the recorder.
 * RecordingStartPrompt creates it and posts it to the engine's GL thread.
 */
package app.camera2;

import android.util.Log;

import app.camera.CameraController;
import app.camera.RecordActionTask;
import app.camera.listener.CompatHolder;
import app.camera.model.AppLog;
import androidx.core.content.ContextCompat;
import focus.FaceFocusListener;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import layout.DeferredLayoutRunnable;

import java.util.concurrent.CountDownLatch;

public final class RecordingStartAction extends Lambda implements Function0 {
    public final Camera2Engine engine;
    public final VideoRecorder recorder;
    public final String error;
    public final VideoConfig config;
    public final int targetRotation;
    public final int rotationHint;
    public final long prepareMs;

    public RecordingStartAction(Camera2Engine camera2Engine, VideoRecorder videoRecorder, String str, VideoConfig videoConfig, int i, int i2, long j) {
        super(0);
        this.engine = camera2Engine;
        this.recorder = videoRecorder;
        this.error = str;
        this.config = videoConfig;
        this.targetRotation = i;
        this.rotationHint = i2;
        this.prepareMs = j;
    }

    @Override
    public final Object invoke() {
        Camera2Engine camera2Engine = this.engine;
        VideoRecorder videoRecorder = this.recorder;
        String str = this.error;
        VideoConfig videoConfig = this.config;
        int i = this.targetRotation;
        int i2 = this.rotationHint;
        long j = this.prepareMs;
        VideoRecorder videoRecorder2 = camera2Engine.pendingRecording;
        // Both conditions are needed; if the engine no longer holds this recorder as pending, the
        // else branch treats the take as stopped before it started.
        if (videoRecorder2 == videoRecorder && str == null) {
            camera2Engine.pendingRecording = null;
            videoRecorder.onStorageLow = new RecordingStopAction(camera2Engine, videoRecorder, 1);
            videoRecorder.onError = new FaceFocusListener(camera2Engine, 4, videoRecorder);
            videoRecorder.onFrame = new FallbackAndFpsSampler(camera2Engine, 1);
            camera2Engine.recordingFrameRate = videoConfig.fps;
            camera2Engine.recordedFrames = 0L;
            camera2Engine.activeRecording = videoRecorder;
            // The start time is moved back by the measured frame latency. For example, 33000000 ns
            // of latency starts the take 33 ms earlier. The same value is reused below for an
            // early pause.
            long jNanoTime = System.nanoTime() - camera2Engine.frameLatencyNanos;
            videoRecorder.start(jNanoTime);
            camera2Engine.recordingLive = true;
            AppLog.logInfo("Camera2Engine", "Recording " + videoConfig.width + "x" + videoConfig.height + "@" + videoConfig.fps + " " + videoRecorder.currentMimeType + " 10-bit HLG (10-bit compatibility mode: camera -> encoder) hint=" + i2 + " targetRotation=" + i + " mirror=false frameLatency=" + (camera2Engine.frameLatencyNanos / 1000000) + "ms prepare=" + j + "ms");
            CompatHolder compatHolder = camera2Engine.statusListener;
            if (compatHolder != null) {
                CameraController cameraController = (CameraController) compatHolder.target;
                ContextCompat.getMainExecutor(cameraController.context).execute(new RecordActionTask(cameraController, 16));
            }
            // A pause requested while the take was still being prepared is applied now, at the
            // take's start time, and the flag is cleared so it is applied only once.
            if (camera2Engine.recordingPaused) {
                camera2Engine.recordingPaused = false;
                if (videoRecorder.timestampQueue.pauseAt(jNanoTime) != null) {
                    Log.i("Camera2Engine", "Recording paused at its start (pause tapped while it was being prepared)");
                }
            }
        } else {
            if (videoRecorder2 == videoRecorder) {
                camera2Engine.pendingRecording = null;
            }
            if (str != null) {
                AppLog.logWarning("Camera2Engine", "10-bit compatibility mode: take not started: ".concat(str));
                CompatHolder compatHolder2 = camera2Engine.statusListener;
                if (compatHolder2 != null) {
                    compatHolder2.reportReason(str);
                }
            } else {
                AppLog.logInfo("Camera2Engine", "Recording stopped before it started (10-bit compatibility mode)");
            }
            // The same one-count latch is handed both to the task posted on the camera handler and
            // to the C2Engine-Abort thread.
            CountDownLatch countDownLatch = new CountDownLatch(1);
            camera2Engine.cameraHandler.post(new ReleaseTask(camera2Engine, countDownLatch, 2));
            new Thread(new DeferredLayoutRunnable(countDownLatch, videoRecorder, camera2Engine, str, 9), "C2Engine-Abort").start();
        }
        return Unit.INSTANCE;
    }
}
