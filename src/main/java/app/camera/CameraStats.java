package app.camera;

import java.util.concurrent.atomic.AtomicInteger;

import app.camera2.CameraConfig;

/**
 * Frame-rate and exposure measurements of one camera session, filled from capture results and
 * frame timestamps. A bump of resetCounter or generation restarts the matching measurement;
 * measuredFps of -1 means not measured yet.
 */
public final class CameraStats {
    public final CameraConfig config;
    public final AtomicInteger resetCounter = new AtomicInteger();
    public final AtomicInteger generation = new AtomicInteger();

    // Measured from capture results (CaptureResultCallback).
    public int seenReset = -1;
    public long firstTimestampNs;
    public long windowStartNs;
    public long windowEndNs;
    public int frameCount;
    public boolean exposureExceededFrame;
    public long isoSum;
    public long exposureSumNs;
    public int isoSampleCount;
    public int autoExposureFrames;
    public boolean aeLocked;
    public double meterSum;
    public int meterSampleCount;
    public double measuredFps = -1.0d;
    public int measuredReset = -1;

    // Measured from frame timestamps (FallbackAndFpsSampler).
    public int seenGeneration = -1;
    public long firstFrameTime = -1L;
    public long windowStart = -1L;
    public long windowEnd = -1L;
    public int windowFrames;
    public int measuredGeneration = -1;
    public long steadyStart = -1L;
    public int steadyFrames;
    public long steadyEnd = -1L;

    // The take's judgement, set when the controller applies the measurement.
    public String verdict;
    public boolean lensChanged;
    public boolean clipped;
    public boolean unstable;
    public long startNanos = -1L;
    public long endNanos = -1L;
    public String thermal;

    public CameraStats(CameraConfig config) {
        this.config = config;
    }
}
