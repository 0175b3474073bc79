/*
 * Runs one of two camera steps, chosen by which constructor built the task. Mode 0 passes a
 * recorder prepare result, with the other stored values, to engine.startRecording and logs any
 * exception instead of throwing it. Mode 1 reports "the camera is not open" through a
 * RecordingStartPrompt if the engine is closing or has no device or selected camera. Otherwise it
 * stores the surface, the size and that prompt on the engine, marks the camera not ready, queues a
 * GL task and restarts the session. payload and extra hold different types in each mode.
 */
package app.camera2;

import android.hardware.camera2.CameraDevice;
import android.util.Log;
import android.util.Size;
import android.view.Surface;

/**
 * mode 1 = session rebuild around the given surface; mode 0 = delivers the recorder result to startRecording.
 */
public final class CameraTask implements Runnable {
    public final Camera2Engine engine;
    public final VideoRecorder recorder;
    /**
     * Holds a Surface in mode 1 and the recorder prepare result in mode 0; run casts it by mode.
     */
    public final Object payload;
    public final int width;
    public final int height;
    public final VideoConfig recConfig;
    /**
     * Holds a Size in mode 1 and a Ref.BooleanRef in mode 0; the cast in run must match the
     * constructor used.
     */
    public final Object extra;
    public final long startNanos;
    /**
     * Set only by the constructors; any value other than 0 takes the default branch in run.
     */
    public final int mode;

    public CameraTask(Camera2Engine engine, Surface surface, Size size, VideoRecorder recorder, VideoConfig recConfig, int width, int height, long startNanos) {
        this.mode = 1;
        this.engine = engine;
        this.payload = surface;
        this.extra = size;
        this.recorder = recorder;
        this.recConfig = recConfig;
        this.width = width;
        this.height = height;
        this.startNanos = startNanos;
    }

    public CameraTask(Camera2Engine engine, VideoRecorder recorder, Object fileResult, VideoConfig recConfig, int width, int height, kotlin.jvm.internal.Ref.BooleanRef hlgConfig, long startNanos) {
        this.mode = 0;
        this.engine = engine;
        this.recorder = recorder;
        this.payload = fileResult;
        this.recConfig = recConfig;
        this.width = width;
        this.height = height;
        this.extra = hlgConfig;
        this.startNanos = startNanos;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                Object fileResult = this.payload;
                int width = this.width;
                int height = this.height;
                long startNanos = this.startNanos;
                Camera2Engine engine = this.engine;
                VideoRecorder recorder = this.recorder;
                VideoConfig recConfig = this.recConfig;
                // element is read here at run time, not when the task was built, so a later change
                // to the shared BooleanRef is seen.
                kotlin.jvm.internal.Ref.BooleanRef hlgConfig = (kotlin.jvm.internal.Ref.BooleanRef) this.extra;
                try {
                    engine.startRecording(recorder, fileResult, recConfig, width, height, hlgConfig.element, startNanos);
                } catch (Exception exception) {
                    // Exceptions end here, so a failed start never escapes run on the thread that
                    // executes the task.
                    Log.e("Camera2Engine", "GL task failed: " + exception.getMessage(), exception);
                }
                return;
            }
            default: {
                Camera2Engine engine = this.engine;
                Surface surface = (Surface) this.payload;
                Size size = (Size) this.extra;
                VideoRecorder recorder = this.recorder;
                VideoConfig recConfig = this.recConfig;
                int width = this.width;
                int height = this.height;
                long startNanos = this.startNanos;
                // The same prompt serves the early failure below and is parked on the engine as
                // pendingSessionCallback for the rebuild.
                RecordingStartPrompt callback = new RecordingStartPrompt(engine, recorder, recConfig, width, height, startNanos);
                CameraDevice device = engine.cameraDevice;
                CameraConfig camera = engine.selectedCamera;
                if (engine.closing || device == null || camera == null) {
                    // Early exit: only the prompt is told, and no engine field is changed.
                    callback.invoke("the camera is not open");
                    return;
                }
                engine.tenBitSurface = surface;
                engine.tenBitPreviewSize = size;
                // The fallback size is cleared so the new preview size is the only one set for the
                // rebuild.
                engine.fallbackPreviewSize = null;
                engine.previewRebuild = true;
                engine.pendingSessionCallback = callback;
                // cameraReady stays false until frames arrive; SessionTask's mode-1 check uses
                // this flag to decide on a fallback.
                engine.cameraReady = false;
                engine.runOnGlThread(new CameraEngineTask(engine, 7));
                // The current openGeneration goes with the restart; SessionTask compares its
                // requestId with the same field.
                Camera2Engine.restartSession(engine, device, camera, engine.openGeneration, 24);
                return;
            }
        }
    }
}
