/*
 * Prepares the recorder with a copy of the config that carries the sensor index, the flag and
 * usePreview, and turns any exception into a Kotlin Result failure. It then posts a mode-0
 * CameraTask with the result and the elapsed milliseconds to the GL handler. If the handler
 * refuses the post, it stops the recorder, clears recordingLive and reports a null output to the
 * status listener.
 */
package app.camera2;

import app.camera.listener.CompatHolder;
import kotlin.ResultKt;

/** Prepares the recorder for the given config, then posts the result to the GL handler. */
public final class RecordOpenTask implements Runnable {
    public final VideoRecorder recorder;
    public final VideoConfig recConfig;
    public final int sensorIndex;
    public final kotlin.jvm.internal.Ref.BooleanRef hlgConfig;
    public final boolean usePreview;
    public final long startNanos;
    public final Camera2Engine engine;
    public final int requestId;

    public RecordOpenTask(VideoRecorder recorder, VideoConfig recConfig, int sensorIndex, kotlin.jvm.internal.Ref.BooleanRef hlgConfig, boolean usePreview, long startNanos, Camera2Engine engine, int requestId) {
        this.recorder = recorder;
        this.recConfig = recConfig;
        this.sensorIndex = sensorIndex;
        this.hlgConfig = hlgConfig;
        this.usePreview = usePreview;
        this.startNanos = startNanos;
        this.engine = engine;
        this.requestId = requestId;
    }

    @Override
    public final void run() {
        Object result;
        VideoRecorder rec = this.recorder;
        VideoConfig recConfig = this.recConfig;
        int sensorIndex = this.sensorIndex;
        kotlin.jvm.internal.Ref.BooleanRef hlgConfig = this.hlgConfig;
        boolean usePreview = this.usePreview;
        long startNanos = this.startNanos;
        Camera2Engine engine = this.engine;
        int requestId = this.requestId;
        // Read once for prepare; the same BooleanRef is handed on, and CameraTask reads element
        // again when it runs.
        boolean hlgEnabled = hlgConfig.element;
        try {
            result = rec.prepare(VideoConfig.copyWith(recConfig, sensorIndex, hlgEnabled, usePreview));
        } catch (Exception e) {
            result = ResultKt.createFailure(e);
        }
        // Elapsed time in milliseconds, passed where the CameraTask constructor takes startNanos.
        long elapsedMs = (System.nanoTime() - startNanos) / 1000000L;
        // Handler.post returns false when its looper is quitting; no GL task will then run, so
        // recording is torn down here.
        if (!engine.glHandler.post(new CameraTask(engine, rec, result, recConfig, requestId, sensorIndex, hlgConfig, elapsedMs))) {
            rec.stop();
            engine.recordingLive = false;
            CompatHolder listener = engine.statusListener;
            if (listener != null) {
                listener.reportOutputUri(null, null);
            }
        }
    }
}
