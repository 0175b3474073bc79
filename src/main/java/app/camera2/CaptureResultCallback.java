/*
 * Handles each completed capture result from the camera session and passes its metadata to the
 * rest of the engine. Results from an older open generation are dropped. The first current result
 * marks the camera ready and logs which physical sensor and zoom are in use. Each later result
 * then feeds the gyro stabiliser when app stabilisation is on, and pushes a FrameSample of colour
 * gains, colour transform and tone curve into the AWB estimator's ring buffer. It then updates the
 * controller's active-sensor tracking and frame-rate statistics before handing the result to
 * CameraController.handleCaptureResult.
 */
package app.camera2;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.ColorSpaceTransform;
import android.hardware.camera2.params.RggbChannelVector;
import android.hardware.camera2.params.TonemapCurve;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;

import app.camera.CameraController;
import app.camera.CameraRunnable;
import app.camera.CameraStats;
import app.camera.listener.CompatHolder;
import app.camera.listener.PlatformApis;
import androidx.core.content.ContextCompat;
import common.TextFormatter;
import kotlin.jvm.internal.Intrinsics;

/**
 * Each instance carries the generation it was created for, so one callback belongs to one camera
 * open; once engine.openGeneration moves on, every later call does nothing.
 */
public final class CaptureResultCallback extends CameraCaptureSession.CaptureCallback {
    public final int generation;
    public final Camera2Engine engine;
    public final CameraConfig config;

    public CaptureResultCallback(Camera2Engine cameraEngine, int generation, CameraConfig cameraConfig) {
        this.generation = generation;
        this.engine = cameraEngine;
        this.config = cameraConfig;
    }

    @Override
    public final void onCaptureCompleted(CameraCaptureSession cameraCaptureSession, CaptureRequest captureRequest, TotalCaptureResult totalCaptureResult) {
        Intrinsics.checkNotNullParameter(cameraCaptureSession, "session");
        Intrinsics.checkNotNullParameter(captureRequest, "request");
        Intrinsics.checkNotNullParameter(totalCaptureResult, "result");
        Camera2Engine cameraEngine = this.engine;
        // A result from a superseded open returns before touching any shared state, so stale
        // frames cannot mark the new camera ready or feed its statistics.
        if (this.generation != cameraEngine.openGeneration) {
            return;
        }
        // This block runs only while cameraReady is false, so the first-frame work happens once;
        // clearing pendingCamera here also ends the window in which DeviceStateCallback.onError
        // can apply its 10-bit frame-rate cap.
        if (!cameraEngine.cameraReady) {
            cameraEngine.cameraReady = true;
            cameraEngine.pendingCamera = null;
            cameraEngine.postToGlThread(new CameraEngineTask(cameraEngine, 4));
            String activePhysical;
            // The active physical id and the zoom ratio are read only on API 30 and above, and any
            // exception from the key lookup becomes null, so the log line still prints.
            if (Build.VERSION.SDK_INT >= 30) {
                try {
                    activePhysical = (String) totalCaptureResult.get(PlatformApis.getLogicalMultiCameraActivePhysicalId());
                } catch (Throwable th) {
                    activePhysical = null;
                }
            } else {
                activePhysical = null;
            }
            Object zoom;
            if (Build.VERSION.SDK_INT >= 30) {
                try {
                    zoom = (Float) totalCaptureResult.get(CaptureResult.CONTROL_ZOOM_RATIO);
                } catch (Throwable th) {
                    zoom = null;
                }
            } else {
                zoom = null;
            }
            CameraConfig cameraConfig = this.config;
            String logicalId = cameraConfig.logicalId;
            String physicalId = cameraConfig.physicalId;
            Log.i("Camera2Engine", "First frame: camera " + logicalId + " pinned=" + (physicalId == null ? "no" : physicalId) + " activePhysical=" + (activePhysical == null ? "not reported" : activePhysical) + " zoom=" + (zoom == null ? "-" : zoom));
        }
        // Rolling-shutter skew, exposure time and zoom ratio are copied into the stabiliser fields
        // named here, and each field is left unchanged when the result omits its key.
        if (this.config.appStab) {
            GyroStabilizer gyroStabilizer = this.engine.gyroStabiliser;
            if (gyroStabilizer != null) {
                Long skew = totalCaptureResult.get(CaptureResult.SENSOR_ROLLING_SHUTTER_SKEW);
                if (skew != null) {
                    gyroStabilizer.lastSampleTime = skew;
                }
                Long exposure = totalCaptureResult.get(CaptureResult.SENSOR_EXPOSURE_TIME);
                if (exposure != null) {
                    gyroStabilizer.lastEventTime = exposure;
                }
                if (Build.VERSION.SDK_INT >= 30) {
                    try {
                        Float zoomRatio = (Float) totalCaptureResult.get(CaptureResult.CONTROL_ZOOM_RATIO);
                        if (zoomRatio != null) {
                            gyroStabilizer.scale = zoomRatio;
                        }
                    } catch (Throwable th) {
                    }
                }
            }
        }
        CameraConfig cameraConfig2 = this.config;
        FrameSample frameSample = null;
        // A FrameSample is built only when the result carries both a sensor timestamp and
        // colour-correction gains; otherwise frameSample stays null and nothing is added to the
        // ring buffer.
        Long timestamp = totalCaptureResult.get(CaptureResult.SENSOR_TIMESTAMP);
        if (timestamp != null) {
            long timestampNs = timestamp.longValue();
            RggbChannelVector gains = totalCaptureResult.get(CaptureResult.COLOR_CORRECTION_GAINS);
            if (gains != null) {
                float[] transformMatrix = null;
                ColorSpaceTransform colorSpaceTransform = totalCaptureResult.get(CaptureResult.COLOR_CORRECTION_TRANSFORM);
                if (colorSpaceTransform != null) {
                    transformMatrix = new float[9];
                    // The 3x3 transform is flattened row by row: getElement takes the column and
                    // then the row, so index 5 reads column 2 of row 1 and lands at 1*3+2.
                    for (int index = 0; index < 9; index++) {
                        transformMatrix[index] = colorSpaceTransform.getElement(index % 3, index / 3).floatValue();
                    }
                }
                float[][] tonemapCurves = null;
                Integer tonemapMode = totalCaptureResult.get(CaptureResult.TONEMAP_MODE);
                // Tone curves are copied only in contrast-curve mode (TONEMAP_MODE 0); in every
                // other mode, or when the curve is missing, tonemapCurves stays null.
                if (tonemapMode != null && tonemapMode.intValue() == 0) {
                    TonemapCurve tonemapCurve = totalCaptureResult.get(CaptureResult.TONEMAP_CURVE);
                    if (tonemapCurve != null) {
                        tonemapCurves = new float[3][];
                        for (int channel = 0; channel < 3; channel++) {
                            // Each curve point is an input/output pair, so a channel with 64
                            // points needs a 128-float array; channels 0, 1 and 2 are red, green
                            // and blue.
                            float[] points = new float[tonemapCurve.getPointCount(channel) * 2];
                            tonemapCurve.copyColorCurve(channel, points, 0);
                            tonemapCurves[channel] = points;
                        }
                    }
                }
                String activePhysicalId;
                if (Build.VERSION.SDK_INT >= 30) {
                    try {
                        activePhysicalId = (String) totalCaptureResult.get(PlatformApis.getLogicalMultiCameraActivePhysicalId());
                    } catch (Throwable th) {
                        activePhysicalId = null;
                    }
                } else {
                    activePhysicalId = null;
                }
                float red = gains.getRed();
                float greenEven = gains.getGreenEven();
                // The two Bayer green gains are averaged into one green value; for example,
                // greenEven 1.0 and greenOdd 1.2 give 1.1.
                float[] gainsRgb = {red, (gains.getGreenOdd() + greenEven) / 2.0f, gains.getBlue()};
                Integer awbMode = totalCaptureResult.get(CaptureResult.CONTROL_AWB_MODE);
                // awbAuto means AWB mode 1 (auto) and aeOff means AE mode 0 (off); a missing mode
                // key counts as false for both, and a missing AWB lock also counts as false.
                boolean awbAuto = awbMode != null && awbMode.intValue() == 1;
                boolean awbLocked = Intrinsics.areEqual(totalCaptureResult.get(CaptureResult.CONTROL_AWB_LOCK), Boolean.TRUE);
                Integer aeMode = totalCaptureResult.get(CaptureResult.CONTROL_AE_MODE);
                boolean aeOff = aeMode != null && aeMode.intValue() == 0;
                String logicalId = cameraConfig2.logicalId;
                // The label prefers the physical id reported in the result, then the configured
                // physical id, then "-", giving labels such as "0/2" or "0/-".
                if (activePhysicalId == null) {
                    activePhysicalId = cameraConfig2.physicalId;
                    if (activePhysicalId == null) {
                        activePhysicalId = "-";
                    }
                }
                String sourceLabel = TextFormatter.concat(logicalId, "/", activePhysicalId);
                Integer noiseReductionMode = totalCaptureResult.get(CaptureResult.NOISE_REDUCTION_MODE);
                // Noise reduction counts as on for any reported mode other than 0, and as off when
                // the key is absent.
                frameSample = new FrameSample(timestampNs, gainsRgb, transformMatrix, awbAuto, awbLocked, aeOff, sourceLabel, tonemapCurves, noiseReductionMode != null && noiseReductionMode.intValue() != 0);
            }
        }
        if (frameSample != null) {
            AwbEstimator awbEstimator = this.engine.glCoreInstance;
            // Ring buffer of the last 24 frame samples.
            synchronized (awbEstimator.lock) {
                // The slot write and the index advance both happen under awbEstimator.lock, so a
                // reader holding the same lock sees a matching slot and index; index 23 wraps to 0
                // and overwrites the oldest sample.
                FrameSample[] samples = awbEstimator.samples;
                int index = awbEstimator.frameIndex;
                samples[index] = frameSample;
                awbEstimator.frameIndex = (index + 1) % 24;
            }
        }
        CompatHolder compatHolder = this.engine.statusListener;
        if (compatHolder != null) {
            CameraController cameraController = (CameraController) compatHolder.target;
            if (Build.VERSION.SDK_INT >= 30) {
                String sensorId = null;
                try {
                    sensorId = (String) totalCaptureResult.get(PlatformApis.getLogicalMultiCameraActivePhysicalId());
                } catch (Throwable th) {
                }
                // The first sensor id seen is stored without logging. After that, every change is
                // stored, but it is logged only when both the old and the new id are non-null.
                if (!cameraController.activeSensorKnown) {
                    cameraController.activeSensorKnown = true;
                    cameraController.activeSensorId = sensorId;
                } else if (!Intrinsics.areEqual(sensorId, cameraController.activeSensorId)) {
                    String previousSensorId = cameraController.activeSensorId;
                    cameraController.activeSensorId = sensorId;
                    if (sensorId != null && previousSensorId != null) {
                        cameraController.logDiagnostic("active sensor " + previousSensorId + " -> " + sensorId);
                    }
                }
            }
            CameraStats cameraStats = ((CameraController) compatHolder.target).fpsStats;
            if (cameraStats != null) {
                CameraController cameraController2 = (CameraController) compatHolder.target;
                int resetCount = cameraStats.resetCounter.get();
                // When resetCounter has moved past seenReset, every accumulator is cleared and
                // measuredFps goes back to -1, which restarts the measurement below.
                if (cameraStats.seenReset != resetCount) {
                    cameraStats.seenReset = resetCount;
                    cameraStats.firstTimestampNs = 0L;
                    cameraStats.windowStartNs = 0L;
                    cameraStats.windowEndNs = 0L;
                    cameraStats.frameCount = 0;
                    cameraStats.exposureExceededFrame = false;
                    cameraStats.isoSum = 0L;
                    cameraStats.exposureSumNs = 0L;
                    cameraStats.isoSampleCount = 0;
                    cameraStats.autoExposureFrames = 0;
                    cameraStats.aeLocked = false;
                    cameraStats.meterSum = 0.0d;
                    cameraStats.meterSampleCount = 0;
                    cameraStats.measuredFps = -1.0d;
                    cameraStats.measuredReset = -1;
                }
                // Measure delivered fps over a 3 s window once 2 s have passed since the first frame.
                if (!(cameraStats.measuredFps >= 0.0d)) {
                    // Measurement runs only while measuredFps is negative; once a value is stored,
                    // nothing more accumulates until the next reset.
                    Long frameTimestamp = totalCaptureResult.get(CaptureResult.SENSOR_TIMESTAMP);
                    if (frameTimestamp != null) {
                        long frameTimestampNs = frameTimestamp.longValue();
                        int fps = cameraStats.config.fps;
                        // A configured rate below 1 is clamped to 1 so the division can never be
                        // by zero; 30 fps gives a frame duration of 33,333,333 ns.
                        if (fps < 1) {
                            fps = 1;
                        }
                        long frameDurationNs = 1000000000L / fps;
                        long firstTimestampNs = cameraStats.firstTimestampNs;
                        if (firstTimestampNs == 0) {
                            cameraStats.firstTimestampNs = frameTimestampNs;
                        } else if (frameTimestampNs - firstTimestampNs >= 2000000000L && (cameraStats.windowStartNs != 0 || SystemClock.elapsedRealtime() - cameraController2.warmupStartMs >= cameraController2.warmupDurationMs)) {
                            // The frame that opens the window only sets its start and end times
                            // and is not counted in frameCount.
                            if (cameraStats.windowStartNs == 0) {
                                cameraStats.windowStartNs = frameTimestampNs;
                                cameraStats.windowEndNs = frameTimestampNs;
                            } else {
                                Long exposureTime = totalCaptureResult.get(CaptureResult.SENSOR_EXPOSURE_TIME);
                                if (exposureTime == null) {
                                    exposureTime = 0L;
                                }
                                long exposureNs = exposureTime.longValue();
                                // An exposure longer than 105% of the frame duration flags the
                                // window; at 30 fps the limit is 34,999,999 ns.
                                if (exposureNs > ((frameDurationNs * 105) / 100)) {
                                    cameraStats.exposureExceededFrame = true;
                                }
                                Integer sensitivity = totalCaptureResult.get(CaptureResult.SENSOR_SENSITIVITY);
                                // ISO and exposure are added only when sensitivity is reported, so
                                // isoSum and exposureSumNs cover the same isoSampleCount frames.
                                if (sensitivity != null) {
                                    cameraStats.isoSum += sensitivity.intValue();
                                    cameraStats.exposureSumNs += exposureNs;
                                    cameraStats.isoSampleCount++;
                                }
                                Integer frameAeMode = totalCaptureResult.get(CaptureResult.CONTROL_AE_MODE);
                                if (frameAeMode != null && frameAeMode.intValue() == 1) {
                                    cameraStats.autoExposureFrames++;
                                }
                                if (Intrinsics.areEqual(totalCaptureResult.get(CaptureResult.CONTROL_AE_LOCK), Boolean.TRUE)) {
                                    cameraStats.aeLocked = true;
                                }
                                // A meter value is included only if it is non-negative and was
                                // updated less than 500 ms ago by System.nanoTime.
                                if (cameraController2.meterValue >= 0.0f && System.nanoTime() - cameraController2.meterNanos < 500000000L) {
                                    cameraStats.meterSum += cameraController2.meterValue;
                                    cameraStats.meterSampleCount++;
                                }
                                cameraStats.frameCount++;
                                cameraStats.windowEndNs = frameTimestampNs;
                                // After at least 3 s, fps is the counted frames divided by the
                                // window span; for example, 90 frames over 3,000,000,000 ns give
                                // 30.0. measuredReset records which reset the value belongs to,
                                // and the result is then posted to the main executor.
                                if (frameTimestampNs - cameraStats.windowStartNs >= 3000000000L) {
                                    cameraStats.measuredReset = resetCount;
                                    cameraStats.measuredFps = (cameraStats.frameCount * 1000000000.0d) / (cameraStats.windowEndNs - cameraStats.windowStartNs);
                                    ContextCompat.getMainExecutor(cameraController2.context).execute(new CameraRunnable(cameraController2, cameraStats, 0));
                                }
                            }
                        }
                    }
                }
            }
            // This runs for every current-generation result that has a status listener, whether or
            // not the statistics were updated.
            CameraController.handleCaptureResult((CameraController) compatHolder.target, totalCaptureResult);
        }
    }
}
