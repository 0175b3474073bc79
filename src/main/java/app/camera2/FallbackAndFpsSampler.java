/*
 * Serves one of two jobs, picked by the variant number given at construction: variant 0 takes a
 * CameraConfig, stores it as the engine's selected camera and opens it, and any other variant
 * takes a frame timestamp and feeds it into the controller's frame-rate statistics. The sampling
 * path reaches the CameraController and its CameraStats through the engine's status listener,
 * measures the rate once per camera generation, then posts a CameraRunnable to the main thread.
 * RecordingStartAction installs variant 1 as a recorder's per-frame callback.
 */
package app.camera2;

import android.os.SystemClock;

import app.camera.CameraController;
import app.camera.CameraRunnable;
import app.camera.CameraStats;
import app.camera.listener.CompatHolder;
import androidx.core.content.ContextCompat;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class FallbackAndFpsSampler extends Lambda implements Function1 {
    public final int variant;
    public final Camera2Engine engine;

    public FallbackAndFpsSampler(Camera2Engine camera2Engine, int i) {
        super(1);
        this.variant = i;
        this.engine = camera2Engine;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                CameraConfig cameraConfig = (CameraConfig) obj;
                this.engine.selectedCamera = cameraConfig;
                this.engine.selectAndOpen(cameraConfig);
                return Unit.INSTANCE;
            default:
                long timestamp = ((Number) obj).longValue();
                CompatHolder compatHolder = this.engine.statusListener;
                CameraStats stats;
                // Sampling is skipped entirely when there is no status listener or its controller
                // has no stats object.
                if (compatHolder != null && (stats = ((CameraController) compatHolder.target).fpsStats) != null) {
                    CameraController controller = (CameraController) compatHolder.target;
                    int generation = stats.generation.get();
                    // A new camera generation restarts the measurement.
                    if (stats.seenGeneration != generation) {
                        stats.seenGeneration = generation;
                        stats.firstFrameTime = -1L;
                        stats.windowStart = -1L;
                        stats.windowEnd = -1L;
                        stats.windowFrames = 0;
                        stats.measuredFps = -1.0d;
                        stats.measuredGeneration = -1;
                        stats.steadyStart = -1L;
                        stats.steadyEnd = -1L;
                        stats.steadyFrames = 0;
                    }
                    // Read before the first-frame time is set below, so the very first frame never
                    // opens the steady window. The fps formula at the end treats timestamps as
                    // microseconds, so 2000000 means two seconds after the first frame.
                    long firstFrame = stats.firstFrameTime;
                    if (firstFrame >= 0 && timestamp - firstFrame >= 2000000) {
                        if (stats.steadyStart < 0) {
                            stats.steadyStart = timestamp;
                        } else {
                            stats.steadyFrames++;
                        }
                        stats.steadyEnd = timestamp;
                    }
                    // The negated test runs this block while measuredFps is below zero (the reset
                    // value is -1), so it yields one result per generation.
                    if (!(stats.measuredFps >= 0.0d)) {
                        long firstFrameTime = stats.firstFrameTime;
                        if (firstFrameTime < 0) {
                            stats.firstFrameTime = timestamp;
                        } else if (timestamp - firstFrameTime >= 2000000 && (stats.windowStart >= 0 || SystemClock.elapsedRealtime() - controller.statsStartRealtime >= controller.statsWarmupMs)) {
                            long windowStart = stats.windowStart;
                            if (windowStart < 0) {
                                stats.windowStart = timestamp;
                                stats.windowEnd = timestamp;
                            } else {
                                stats.windowFrames++;
                                stats.windowEnd = timestamp;
                                if (timestamp - windowStart >= 3000000) {
                                    stats.measuredGeneration = generation;
                                    // Frames counted after the window's first one, divided by the
                                    // elapsed span: 90 frames over 3000000 microseconds gives 90 ×
                                    // 1000000 / 3000000 = 30 fps.
                                    stats.measuredFps = (stats.windowFrames * 1000000.0d) / (stats.windowEnd - stats.windowStart);
                                    ContextCompat.getMainExecutor(controller.context).execute(new CameraRunnable(controller, stats, 1));
                                }
                            }
                        }
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
