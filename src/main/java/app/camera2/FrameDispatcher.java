/*
 * Receives SurfaceTexture frame-available callbacks and routes each one by kind: kind 0 drives a
 * full preview frame on a Camera2Engine, and any other kind wakes a LutGlRenderer. On the engine
 * path the image is latched first. Then optional gyro stabilisation produces crop weights, AWB and
 * LUT curve state is refreshed, the LUT pass runs, a transition mode is chosen and drawFrame is
 * called. Stabilisation state and its one-second statistics persist in the engine's GyroStabiliser
 * between frames. The renderer path only counts frames and queues at most one task on its
 * GLSurfaceView.
 */
package app.camera2;

import android.graphics.SurfaceTexture;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;
import android.util.Log;

import app.camera.CameraController;
import app.camera.RecordActionTask;
import app.camera.listener.CompatHolder;
import kotlin.ranges.RangesKt;
import app.core.TransitionMode;
import app.core.QuaternionLerp;
import app.camera.model.AppLog;
import preview.LutGlRenderer;

import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Each instance is bound to one target for its lifetime; kind and target are final, so the branch
 * taken in onFrameAvailable never changes.
 */
final public class FrameDispatcher implements SurfaceTexture.OnFrameAvailableListener {
        // 0: target is a Camera2Engine, otherwise a LutGlRenderer
        public final int kind;
        /**
         * Cast on every callback to the type implied by kind, so a mismatched pair fails with a
         * ClassCastException at the first frame.
         */
        public final Object target;

        /**
         * Stores kind and target as given, without checking that they agree.
         */
        public FrameDispatcher(int kind, Object target) {
            this.kind = kind;
            this.target = target;
        }

        /**
         * Called when there is a new frame available in the SurfaceTexture.
         */
        @Override
        public final void onFrameAvailable(SurfaceTexture st) {
            // The SurfaceTexture argument is not used; both branches work only from state held on
            // the target.
            switch(kind) {
                case 0:
                    Camera2Engine engine = (Camera2Engine) target;

                    SurfaceTexture surfaceTexture = engine.previewTexture;
                    // Without a preview texture or a frame renderer the callback returns without
                    // latching the image, so nothing is drawn and no state changes.
                    if (surfaceTexture != null && engine.frameRenderer != null)
                    {
                        ColorLutRenderer colorLutRenderer = engine.frameRenderer;

                        try {
                            // Latching must come first, because getTransformMatrix and
                            // getTimestamp below report values for the most recently latched
                            // image. If latching throws, the frame is skipped silently with no
                            // draw and no statistics update.
                            surfaceTexture.updateTexImage();
                        } catch (Exception e) {
                            return;
                        }

                        // Rendering needs the canonical frame size; until it is known the image is
                        // latched but never drawn.
                        if (engine.canonicalReady && engine.canonicalWidth != 0) {
                            surfaceTexture.getTransformMatrix(engine.transformMatrix);
                            // The transform is logged only on the first rendered frame. The
                            // swapped flag is true when the magnitude of the second matrix entry
                            // exceeds the first, as it does for a quarter-turn rotation.
                            if (!engine.transformLogged) {
                                engine.transformLogged = true;
                                Log.i("Camera2Engine", "Camera transform: swapped="
                                        + (Math.abs(engine.transformMatrix[1]) > Math.abs(engine.transformMatrix[0]))
                                        + " canonical=" + engine.canonicalWidth + "x" + engine.canonicalHeight
                                        + " matrix=" + kotlin.collections.ArraysKt.joinToString(engine.transformMatrix, ",", "", "", -1, "...",
                                        FloatFormatter.TWO_DECIMALS));
                            }
                            // Stays null unless stabilisation runs this frame, in which case the
                            // LUT pass receives no crop weights.
                            float[] weights = null;
                            GyroStabilizer gyroStabiliser = engine.gyroStabiliser;
                            if (engine.appStabEnabled && gyroStabiliser != null) {
                                long timestampNanos = surfaceTexture.getTimestamp();
                                int canonicalWidth = engine.canonicalWidth;
                                int canonicalHeight = engine.canonicalHeight;
                                CameraInfoData stabInfo = gyroStabiliser.latestRotation;
                                if (stabInfo != null) {
                                    // Stabilisation needs a rotation profile, a running stabiliser
                                    // and a positive canonical size; otherwise weights stay null
                                    // and the frame is drawn unstabilised.
                                    if (gyroStabiliser.running && canonicalWidth > 0 && canonicalHeight > 0) {
                                        boolean ringEmpty;
                                        synchronized (gyroStabiliser.integrator) {
                                            ringEmpty = gyroStabiliser.integrator.size == 0;
                                        }
                                        // An empty gyro ring at frame time is counted in
                                        // frameCount, which the per-second report prints as
                                        // skipped; the frame is still processed.
                                        if (ringEmpty) {
                                            gyroStabiliser.frameCount++;
                                        }

                                        long realtimeNanos = SystemClock.elapsedRealtimeNanos();
                                        String timestampSource;
                                        long mappedTimestamp;
                                        // Camera timestamps are brought onto the elapsedRealtime
                                        // base used for the age check. When the profile is not
                                        // marked realtime, the timestamp is assumed to be on the
                                        // System.nanoTime base and shifted by the current
                                        // difference between the two clocks.
                                        if (stabInfo.realtime) {
                                            timestampSource = "REALTIME";
                                            mappedTimestamp = timestampNanos;
                                        } else {
                                            timestampSource = "UNKNOWN (taken as System.nanoTime)";
                                            long realtimeOffset = realtimeNanos - System.nanoTime();
                                            mappedTimestamp = timestampNanos + realtimeOffset;
                                        }

                                        long frameAgeNanos = realtimeNanos - mappedTimestamp;
                                        final long MAX_FRAME_AGE_NS = 1_000_000_000L;
                                        // A timestamp that is zero or negative, lies in the
                                        // future, or is more than one second old is replaced by
                                        // arrival time minus 33 ms, so sampling and the average
                                        // frame age then use a fixed 33 ms age.
                                        if (timestampNanos <= 0L ||
                                                frameAgeNanos < 0L ||
                                                frameAgeNanos > MAX_FRAME_AGE_NS) {
                                            timestampSource += " -> implausible (latency " + frameAgeNanos / 1_000_000L
                                                    + "ms), using arrival time - 33ms";
                                            frameAgeNanos = 33_000_000L;
                                            mappedTimestamp = realtimeNanos - 33_000_000L;
                                        }

                                        // The timestamp source is logged once, on the first
                                        // stabilised frame while warmedUp is still false.
                                        if (!gyroStabiliser.warmedUp) {
                                            gyroStabiliser.warmedUp = true;
                                            Log.i("Camera2Engine", "App stabilisation: camera timestamp source "
                                                    + timestampSource + ", frame age " + frameAgeNanos / 1_000_000L + "ms");
                                        }

                                        // Skew and exposure are both clamped to 0..100 ms.
                                        // rowTimestamp is the middle of the first row's exposure
                                        // and midTimestamp adds half the skew, the centre of the
                                        // readout. Example: mapped 1000 ms, exposure 10 ms and
                                        // skew 20 ms give row 1005 ms and mid 1015 ms.
                                        long skewClamped = RangesKt.coerceIn(gyroStabiliser.lastSampleTime, 0L,
                                                100_000_000L);
                                        long expClamped = RangesKt.coerceIn(gyroStabiliser.lastEventTime, 0L,
                                                100_000_000L);
                                        long halfExposure = expClamped / 2L;
                                        long rowTimestamp = mappedTimestamp + halfExposure;
                                        long midTimestamp = rowTimestamp + skewClamped / 2L;
                                        Quaternion[] sampleOut;
                                        int totalSamples;
                                        Quaternion quaternionSample;

                                        // Choose quaternion sample buffer based on skew
                                        if (skewClamped > 0L) {
                                            // With skew, eight orientations are requested at steps
                                            // of skew/7 starting at rowTimestamp, spanning first
                                            // to last row: skew 21 ms gives +0, +3 ... +21 ms. The
                                            // centre is the halfway blend of samples 3 and 4, at
                                            // +10.5 ms, the same instant as midTimestamp.
                                            sampleOut = gyroStabiliser.quaternionBuffer;
                                            totalSamples = gyroStabiliser.integrator.sampleRange(
                                                    rowTimestamp,
                                                    skewClamped / 7L,
                                                    8,
                                                    sampleOut
                                            );
                                            quaternionSample = QuaternionLerp.interpolate(
                                                    gyroStabiliser.quaternionBuffer[3],
                                                    gyroStabiliser.quaternionBuffer[4],
                                                    0.5
                                            );
                                        } else {
                                            // Without skew a single orientation at midTimestamp
                                            // goes into the one-entry buffer and is used directly
                                            // as the centre.
                                            sampleOut = gyroStabiliser.identityBuffer;
                                            totalSamples = gyroStabiliser.integrator.sampleRange(
                                                    midTimestamp,
                                                    0L,
                                                    1,
                                                    sampleOut
                                            );
                                            quaternionSample = gyroStabiliser.identityBuffer[0];
                                        }

                                        // sampleCount counts frames that received at least one
                                        // sample; the report prints it as extrapolated.
                                        if (totalSamples > 0) {
                                            ++gyroStabiliser.sampleCount;
                                        }

                                        long latestGyroTimestamp;
                                        // Read under the integrator lock, like the emptiness check
                                        // above, so size and lastTimestamp come from one
                                        // consistent state.
                                        synchronized (gyroStabiliser.integrator) {
                                            latestGyroTimestamp = (gyroStabiliser.integrator.size == 0) ?
                                                    0L : gyroStabiliser.integrator.lastTimestamp;
                                        }

                                        // Newest gyro time minus the last row's time; a negative
                                        // value means gyro data ends before the readout does. With
                                        // an empty ring the newest time is taken as 0, giving a
                                        // large negative value that the report's minimum then
                                        // picks up.
                                        long latencyNs = latestGyroTimestamp -
                                                (rowTimestamp + skewClamped);
                                        double baseScale = stabInfo.baseScale;

                                        // The crop scale is baseScale times the zoom scale floored
                                        // at 0.1, or times 1 when the profile has zoom disabled;
                                        // the result is what the logs print as focal in px.
                                        double zoomScale = stabInfo.zoomEnabled
                                                ? RangesKt.coerceAtLeast(gyroStabiliser.scale, 0.1)
                                                : 1.0;

                                        double margin = baseScale * zoomScale;
                                        SdrCaptureCallback cropInfo = new SdrCaptureCallback(
                                                canonicalWidth,
                                                canonicalHeight,
                                                margin,
                                                stabInfo.sensorOrientation,
                                                stabInfo.front
                                        );

                                        // A set enabled flag is consumed once: it clears the
                                        // filter's previous orientation and fill level, so the
                                        // next smoothing step restarts from the raw sample.
                                        if (gyroStabiliser.enabled) {
                                            gyroStabiliser.enabled = false;
                                            gyroStabiliser.sampler.orientation = null;
                                            gyroStabiliser.sampler.focal = 0.0;
                                        }

                                        // The profile is logged once, while settled is false. The
                                        // margin text is a fixed 7.5 per cent per side, and tau
                                        // matches the 0.45 s time constant of the filter below.
                                        if (!gyroStabiliser.settled) {
                                            gyroStabiliser.settled = true;
                                            String profileName = stabInfo.profileName;
                                            boolean front = stabInfo.front;
                                            int sensorOrientation = stabInfo.sensorOrientation;
                                            String focalText = String.format("%.0f", Arrays.copyOf(
                                                    new Object[]{margin}, 1));
                                            String profileLabel = stabInfo.profileLabel;
                                            String zoomText = stabInfo.zoomEnabled
                                                    ? String.format("%.2f", Arrays.copyOf(
                                                    new Object[]{gyroStabiliser.scale}, 1))
                                                    : "pinned";
                                            String marginText = String.format("%.1f",
                                                    Arrays.copyOf(
                                                            new Object[]{Double.valueOf(0.075 * 100)},
                                                            1
                                                    )
                                            );
                                            String rollingShutter = "off (no skew reported)";
                                            if (skewClamped > 0L) {
                                                rollingShutter = "on, skew "
                                                        + String.format("%.1f", Arrays.copyOf(new Object[]{(double) skewClamped / (double) 1000000L}, 1))
                                                        + "ms";
                                            }
                                            Log.i("Camera2Engine", "App stabilisation: " + profileName + " front="
                                                    + front + " sensorOrientation="
                                                    + sensorOrientation + " canonical="
                                                    + canonicalWidth + "x" + canonicalHeight
                                                    + " focal=" + focalText + "px ("
                                                    + profileLabel + ", zoom " + zoomText
                                                    + ") margin="
                                                    + marginText + "%/side tau=0.45s rollingShutter="
                                                    + rollingShutter);
                                        }

                                        CoverageCalculator sampler = gyroStabiliser.sampler;
                                        Quaternion previous = sampler.orientation;
                                        // Seconds since the previous filtered frame; the stored
                                        // timestamp is updated before the check, so a filter
                                        // restart still records the current time.
                                        double elapsedSeconds = (midTimestamp - sampler.timestamp) / 1E09;
                                        sampler.timestamp = midTimestamp;
                                        Quaternion dq;
                                        // The filter restarts from the raw centre sample when
                                        // there is no previous orientation or the gap is outside
                                        // (0, 0.5] s.
                                        if (previous != null && !(elapsedSeconds <= 0.0) && !(elapsedSeconds > 0.5)) {
                                            // Low-pass towards the centre, following faster as the margin fills up
                                            double alpha = 1 - Math.exp(-elapsedSeconds / 0.45);
                                            // alpha is the first-order step for a 0.45 s time
                                            // constant, about 0.071 at 1/30 s. pressure maps the
                                            // previous coverage from 0.5..1 onto 0..1, and the
                                            // smoothstep term (3 - 2p)p² adds up to 0.3(1 -
                                            // alpha). With a full margin, the blend factor rises
                                            // to about 0.35 at 30 fps.
                                            double pressure = RangesKt.coerceIn((sampler.focal - 0.5) / 0.5, 0.0, 1.0);
                                            dq = QuaternionLerp.interpolate(previous, quaternionSample,
                                                    (3 - 2 * pressure) * ((1 - alpha) * 0.3 * pressure * pressure) + alpha);
                                        } else {
                                            dq = quaternionSample;
                                        }

                                        // Coverage of the crop for the filtered orientation over
                                        // all sampled rows, with sampler.weights as the output
                                        // array; the code treats a value above 1 as out of bounds
                                        // and pulls the orientation back below.
                                        double correction = sampler.computeCoverage(
                                                dq,
                                                sampleOut,
                                                cropInfo,
                                                sampler.weights
                                        );
                                        boolean clamped = false;
                                        // Bisection over the blend factor between the raw centre
                                        // sample and the filtered orientation. After 10 halvings,
                                        // lo is within 1/1024 of the largest tested factor whose
                                        // coverage stays at or below 1, and 0 if every test
                                        // failed. Trials write into outputBuffer, so
                                        // sampler.weights is not overwritten.
                                        if (correction > 1.0) {
                                            double lo = 0.0;
                                            double hi = 1.0;

                                            for (int iter = 0; iter < 10; ++iter) {
                                                double mid = (lo + hi) / 2.0;

                                                // Interpolate between the centre quaternion and dq
                                                Quaternion candidate =
                                                        QuaternionLerp.interpolate(quaternionSample, dq, mid);

                                                // Compute correction for the interpolated quaternion
                                                double c2 = sampler.computeCoverage(
                                                        candidate,
                                                        sampleOut,
                                                        cropInfo,
                                                        sampler.outputBuffer
                                                );

                                                if (c2 <= 1.0) {
                                                    lo = mid;
                                                } else {
                                                    hi = mid;
                                                }
                                            }

                                            // The accepted blend is recomputed with
                                            // sampler.weights as output so the weights match the
                                            // orientation finally kept; the frame counts as
                                            // clamped even if lo ends at 0.
                                            double scale = lo;

                                            dq = QuaternionLerp.interpolate(quaternionSample, dq, scale);
                                            correction = sampler.computeCoverage(
                                                    dq,
                                                    sampleOut,
                                                    cropInfo,
                                                    sampler.weights
                                            );
                                            clamped = true;
                                        }

                                        float[] sampleWeights = sampler.weights;
                                        int i = 0;

                                        int size = sampleWeights.length;
                                        // Weights are clamped to 0..1 in place before they reach
                                        // the LUT pass.
                                        for (int index = i; index < size; ++index) {
                                            float weight = sampleWeights[index];
                                            sampleWeights[index] = RangesKt.coerceIn(weight, 0.0f, 1.0f);
                                        }

                                        // The kept orientation and the coverage capped at 1 become
                                        // the filter state that the next frame's pressure term
                                        // reads.
                                        sampler.orientation = dq;
                                        double clampedFocal = (correction > 1.0 ? 1.0 : correction);
                                        sampler.focal = clampedFocal;
                                        // The conjugate of the raw sample times the kept
                                        // orientation is the rotation that stabilisation applied.
                                        // For unit quaternions its w is the cosine of half the
                                        // angle, so the angle is 2·acos(|w|), with |w| capped at 1
                                        // to stay inside acos's domain. Example: w = 0.9998 gives
                                        // about 2.3 degrees.
                                        double distance =
                                                new Quaternion(
                                                        quaternionSample.w,
                                                        -quaternionSample.x,
                                                        -quaternionSample.y,
                                                        -quaternionSample.z
                                                ).multiply(dq).w;
                                        double angleDegrees = Math.toDegrees(2.0 *
                                                Math.acos(!(Math.abs(distance) > 1.0) ? Math.abs(distance) : 1.0));

                                        DoubleBox accumulator = sampler.accumulator;
                                        accumulator.value = angleDegrees;

                                        // Per-window statistics: dropCount counts stabilised
                                        // frames, gyroX sums and gyroY keeps the largest
                                        // correction angle, gyroZ sums and gyroNorm keeps the
                                        // largest coverage, bufferSize counts clamped frames and
                                        // lastTimestamp sums frame ages.
                                        double coverage = RangesKt.coerceIn(correction, 0.0, 1.0);
                                        ++gyroStabiliser.dropCount;

                                        double gyroXTarget = gyroStabiliser.gyroX;
                                        double especiallyGyroXTarget = gyroXTarget + accumulator.value;
                                        gyroStabiliser.gyroX = especiallyGyroXTarget;

                                        if (accumulator.value > gyroStabiliser.gyroY) {
                                            gyroStabiliser.gyroY = accumulator.value;
                                        }

                                        gyroStabiliser.gyroZ += coverage;

                                        if (coverage > gyroStabiliser.gyroNorm) {
                                            gyroStabiliser.gyroNorm = coverage;
                                        }

                                        if (clamped) {
                                            ++gyroStabiliser.bufferSize;
                                        }

                                        gyroStabiliser.lastTimestamp += frameAgeNanos;

                                        // minTimestamp is Long.MAX_VALUE after each reset, so the
                                        // first latency of a window always replaces it.
                                        if (latencyNs < gyroStabiliser.minTimestamp) {
                                            gyroStabiliser.minTimestamp = latencyNs;
                                        }

                                        // A startTime of 0 marks a window that has not started
                                        // yet.
                                        if (gyroStabiliser.startTime == 0L) {
                                            gyroStabiliser.startTime = realtimeNanos;
                                        }

                                        long dt = realtimeNanos - gyroStabiliser.startTime;
                                        // Report and reset the statistics about once per second
                                        if (dt >= 1_000_000_000L) {

                                            // eventCount is read and zeroed atomically, and the
                                            // rate is events per second over the window, so 400
                                            // events over 1.0 s give 400 Hz. The means divide by
                                            // dropCount, which is at least 1 here because this
                                            // frame already incremented it.
                                            long eventsPerNs = gyroStabiliser.eventCount.getAndSet(0);

                                            // convert accumulated time window to seconds for FPS
                                            double fps = ((double) eventsPerNs * 1_000_000_000L / (double) dt);

                                            String meanCorrection = String.format("%.2f", Arrays.copyOf(
                                                    new Object[]{(double) gyroStabiliser.gyroX / (double) gyroStabiliser.dropCount},
                                                    1
                                            ));

                                            String maxCorrection1 = String.format("%.2f",
                                                    Arrays.copyOf(
                                                            new Object[]{gyroStabiliser.gyroY},
                                                            1
                                                    )
                                            );
                                            // The integer casts truncate, so a mean coverage of
                                            // 0.876 prints as 87 per cent.
                                            int meanMarginPercent = (int)((double)gyroStabiliser.gyroZ / (double)gyroStabiliser.dropCount * 100.0);
                                            int maxMarginPercent = (int)(gyroStabiliser.gyroNorm * 100.0);
                                            int clampedFrames = gyroStabiliser.bufferSize;
                                            int gyroHz = (int)fps;
                                            long avgFrameAgeMs = gyroStabiliser.lastTimestamp / (long)gyroStabiliser.dropCount / 1_000_000L;
                                            String gyroLeadMsStr = String.format(
                                                    "%.1f",
                                                    Arrays.copyOf(
                                                            new Object[]{gyroStabiliser.minTimestamp / 1_000_000.0},
                                                            1
                                                    )
                                            );
                                            String focalStr = String.format("%.0f", Arrays.copyOf(
                                                    new Object[]{margin}, 1));
                                            String skewStr = String.format("%.1f", Arrays.copyOf(
                                                    new Object[]{(double) skewClamped / (double) 1000000L},
                                                    1
                                            ));
                                            String expStr = String.format("%.1f", Arrays.copyOf(
                                                    new Object[]{(double) expClamped / (double) 1000000L},
                                                    1
                                            ));

                                            Log.i("Camera2Engine", "AppStab: " + gyroStabiliser.dropCount + "f corr mean="
                                                    + meanCorrection + "° max="
                                                    + maxCorrection1 + "° margin mean="
                                                    + meanMarginPercent + "% max="
                                                    + maxMarginPercent + "% clamped="
                                                    + clampedFrames + " gyro="
                                                    + gyroHz + "Hz frameAge="
                                                    + avgFrameAgeMs + "ms gyroLeadMin="
                                                    + gyroLeadMsStr + "ms extrapolated="
                                                    + gyroStabiliser.sampleCount + " skipped="
                                                    + gyroStabiliser.frameCount + " focal="
                                                    + focalStr + "px skew="
                                                    + skewStr + "ms exp="
                                                    + expStr + "ms");

                                            // All window statistics reset together, minTimestamp
                                            // back to Long.MAX_VALUE, so the next report covers
                                            // only the next window.
                                            gyroStabiliser.startTime = realtimeNanos;
                                            gyroStabiliser.dropCount = 0;
                                            gyroStabiliser.gyroX = 0.0;
                                            gyroStabiliser.gyroY = 0.0;
                                            gyroStabiliser.gyroZ = 0.0;
                                            gyroStabiliser.gyroNorm = 0.0;
                                            gyroStabiliser.bufferSize = 0;
                                            gyroStabiliser.lastTimestamp = 0L;
                                            gyroStabiliser.minTimestamp = Long.MAX_VALUE;
                                            gyroStabiliser.sampleCount = 0;
                                            gyroStabiliser.frameCount = 0;
                                        }

                                        // Only reached when stabilisation ran, so non-null weights
                                        // always come from a completed coverage pass on this
                                        // frame.
                                        weights = gyroStabiliser.sampler.weights;
                                    }
                                }
                            }

                                float[] awbMatrix;
                                // The AWB estimator is advanced with the latched frame's
                                // timestamp. Its matrix is dropped when the preview is both hidden
                                // and mirrored, and the LUT pass then receives null.
                                awbMatrix = engine.glCoreInstance.update(surfaceTexture.getTimestamp());
                                if (engine.previewHidden && engine.mirrored) {
                                    awbMatrix = null;
                                }

                                FrameSample sample = engine.glCoreInstance.lastSample;
                                float[][] curves = (sample != null)
                                        ? sample.curveMatrices
                                        : null;

                                // Re-upload the LUT curves only when they differ from the current ones
                                boolean curvesUnchanged = false;
                                // Curves count as unchanged only when both sets exist and every
                                // row compares equal by value. A switch between null and non-null,
                                // or any differing row, clears lutUploaded so the renderer uploads
                                // again; both null leaves that state untouched.
                                if (curves != null && colorLutRenderer.lutCurves != null) {
                                    curvesUnchanged = true;
                                    for (int index = 0; index < curves.length; index++) {
                                        if (!Arrays.equals(curves[index], colorLutRenderer.lutCurves[index])) {
                                            curvesUnchanged = false;
                                            break;
                                        }
                                    }
                                }

                                if ((curves != null || colorLutRenderer.lutCurves != null) && !curvesUnchanged) {
                                    colorLutRenderer.lutCurves = curves;
                                    colorLutRenderer.lutUploaded = false;
                                }

                                ZoomState zoomState = engine.zoomState;
                                // The digital zoom factor, floored at 1, applies only when a zoom
                                // source exists and is not bypassed; otherwise it is 1.
                                float zoom = zoomState != null && zoomState.source != null && !zoomState.bypassed
                                        ? RangesKt.coerceAtLeast(zoomState.zoomFactor, 1.0F)
                                        : 1.0F;

                                // The grid size comes from the sampler whenever a stabiliser
                                // exists, even on frames where weights stay null; without a
                                // stabiliser it is 0.
                                colorLutRenderer.applyColorLut(
                                        engine.transformMatrix,
                                        engine.flippedHorizontal,
                                        engine.canonicalWidth,
                                        engine.canonicalHeight,
                                        engine.mirrored,
                                        weights,
                                        gyroStabiliser != null ? gyroStabiliser.sampler.gridSize : 0,
                                        awbMatrix,
                                        zoom
                                );

                                AwbEstimator awb = engine.glCoreInstance;
                                // AWB smoothing counts as engaged at a transition of 0.5 or more;
                                // the match rate is windowHits over windowFilled, reported as 0
                                // while the window is empty.
                                boolean engaged = awb.transition >= 0.5F;

                                // Only log when the engage state actually changes
                                if (engaged != engine.awbEngaged) {
                                    engine.awbEngaged = engaged;

                                    Locale locale = Locale.US;
                                    String stateText = (engaged) ? "engaged" : "stepped aside";
                                    float rate =
                                            (float) awb.windowFilled == 0.0f
                                                    ? 0.0f
                                                    : (float) awb.windowHits / (float) awb.windowFilled;
                                    AppLog.logInfo("Camera2Engine", String.format(
                                            locale,
                                            "AWB smoothing %s (result match rate %.2f, matched=%d missed=%d)",
                                            Arrays.copyOf(new Object[]{
                                                    stateText,
                                                    rate,
                                                    engine.glCoreInstance.hitCount,
                                                    engine.glCoreInstance.missCount
                                            }, 4)
                                    ));
                                }

                                // Every 300 frames the counter resets and an AWB summary is built
                                // from the latest sample, with gains[0]/gains[1] and
                                // gains[2]/gains[1] as its R/G and B/G fields and 0 for both when
                                // there is no sample.
                                int frameTick = engine.frameTick + 1;
                                engine.frameTick = frameTick;
                                if (frameTick >= 300) {
                                    engine.frameTick = 0;

                                    AwbEstimator sampleTracker = engine.glCoreInstance;
                                    FrameSample currentSample = sampleTracker.lastSample;
                                    float[] appliedMatrix = sampleTracker.outputMatrix;
                                    Locale locale = Locale.US;
                                    Integer matched = engine.glCoreInstance.hitCount;
                                    Integer missed = engine.glCoreInstance.missCount;

                                    float matchRate =
                                            (float)sampleTracker.windowFilled == 0.0F
                                                    ? 0.0F
                                                    : (float)sampleTracker.windowHits / (float)sampleTracker.windowFilled;

                                    Float transition = engine.glCoreInstance.transition;
                                    Float redGain =
                                            currentSample != null
                                                    ? currentSample.gains[0] / currentSample.gains[1]
                                                    : 0.0F;

                                    Float blueGain =
                                            currentSample != null
                                                    ? currentSample.gains[2] / currentSample.gains[1]
                                                    : 0.0F;

                                    String weightsLog =  awbMatrix != null ?
                                            kotlin.collections.ArraysKt.joinToString(awbMatrix, ",", "", "", -1, "...",
                                                    FloatFormatter.THREE_DECIMALS) : "identity";

                                    // Shows entries 0 and 2 of the estimator's output matrix, or a
                                    // dash when it has none.
                                    String shown = appliedMatrix != null ? String.format(
                                            locale,
                                            "%.3f/%.3f",
                                            new Object[]{appliedMatrix[0],appliedMatrix[2]}
                                    ) : "-";

                                    Boolean aeOff = currentSample != null
                                            ? currentSample.aeOff
                                            : null;

                                    Boolean locked = currentSample != null
                                            ? currentSample.locked
                                            : null;

                                    Boolean autoMode = currentSample != null
                                            ? currentSample.autoMode
                                            : null;

                                    Boolean hasCurve = (currentSample != null
                                            ? currentSample.curveMatrices
                                            : null) != null;

                                    // The periodic summary is formatted but not emitted
                                    String.format(
                                            locale,
                                            "AWB smoothing: matched=%d missed=%d rate=%.2f weight=%.2f frame R/G %.3f B/G %.3f shown %s aeOff=%s locked=%s auto=%s curve=%s M=%s",
                                            matched, missed, matchRate, transition, redGain, blueGain, shown, aeOff, locked, autoMode, hasCurve, weightsLog
                                    );
                                }

                                // The draw timestamp is expressed on the System.nanoTime base.
                                long localTimestamp = System.nanoTime();
                                long frameTimestamp = surfaceTexture.getTimestamp();
                                if (frameTimestamp > 0L && engine.realtimeClock) frameTimestamp -= SystemClock.elapsedRealtimeNanos() - System.nanoTime();                        // If the camera clock is realtime, remove the offset between realtime and nanoTime
                                // Example: with now at 10.000 s and a frame at 9.980 s, an age of
                                // 20 ms is stored; a later frame without a usable timestamp is
                                // then placed 20 ms before its arrival. Negative ages and ages of
                                // about 2 s or more are rejected the same way.
                                if (frameTimestamp > 0L && 0L <= (localTimestamp - frameTimestamp) && (localTimestamp - frameTimestamp) < 2_000_000_001L) {     // If we have a valid timestamp, re-estimate the age of this frame
                                    engine.lastFrameAge = localTimestamp - frameTimestamp;
                                } else {                        // Otherwise use the age of the previous frame (or just 0)
                                    frameTimestamp = localTimestamp - engine.lastFrameAge;
                                }

                                FrameColour torchState = engine.torchState;
                                TransitionMode previewMode;
                                // Chooses the mode on the ordinal of torchState: ordinal 0 moves
                                // to LIVE and 1 stays, both drawing SimpleMode.Alternate; ordinal
                                // 2 starts a crossfade at full weight and records its start;
                                // ordinal 3 runs the crossfade over 320 ms. Any other ordinal
                                // throws.
                                switch (torchState.ordinal()) {
                                    case 0:
                                        engine.torchState = FrameColour.LIVE;
                                        previewMode = SimpleMode.Alternate;
                                        break;
                                    case 1:
                                        previewMode = SimpleMode.Alternate;
                                        break;
                                    case 2:
                                        engine.torchState = FrameColour.CROSSFADE;
                                        engine.crossfadeStart = localTimestamp;
                                        previewMode = new CrossfadeMode(1.0f);
                                        break;
                                    case 3:
                                        float progress = (float) (localTimestamp - engine.crossfadeStart) / 320000000.0F;      // Handle crossfade animation
                                        if (progress >= 1.0F) {     // Crossfade finished, back to live
                                            engine.torchState = FrameColour.LIVE;
                                            previewMode = SimpleMode.Alternate;
                                        } else {                        // Otherwise, compute the smoothed weight
                                            progress = RangesKt.coerceIn(progress, 0.0F, 1.0F);
                                            // The weight is 1 minus smoothstep of progress: 1.0 at
                                            // the start, about 0.84 at a quarter and 0.5 halfway.
                                            float falloff = 3.0F - progress * 2.0F;
                                            previewMode = new CrossfadeMode(1.0F - falloff * progress * progress);
                                        }
                                        break;
                                    default:
                                        throw new kotlin.NoWhenBranchMatchedException();
                                }

                                int skipTicks = 0;
                                // Frames to skip between draws when the camera runs faster than
                                // the target, by integer division: 60 captured and 30 target give
                                // 1, and 60 and 24 also give 1. A target below 1, or not below the
                                // captured rate, skips none.
                                if (engine.capturedFps > 0) {
                                    if (1 <= engine.targetFps && engine.targetFps < engine.capturedFps) {
                                        skipTicks = (engine.capturedFps / engine.targetFps) - 1;
                                    }
                                }

                                engine.drawFrame(previewMode, frameTimestamp, skipTicks);
                                // Only the first drawn frame notifies the status listener:
                                // onFirstFrame runs on this callback's thread, then a
                                // RecordActionTask is posted to the controller's main executor.
                                if (!engine.statusNotified) {
                                    engine.statusNotified = true;
                                    CompatHolder listener = engine.statusListener;
                                    if (listener != null)
                                    {
                                        CameraController controller = (CameraController) listener.target;
                                        controller.onFirstFrame();
                                        androidx.core.content.ContextCompat.getMainExecutor(controller.context).execute(new RecordActionTask(controller, 18));
                                    }
                                }
                        }
                    }

                    return;
                default:
                    // Every callback adds to pendingFrames, but a frame task is queued only when
                    // configured flips from false to true, so repeated frames queue nothing until
                    // the flag is cleared again.
                    LutGlRenderer renderer = (LutGlRenderer)this.target;
                    renderer.pendingFrames.incrementAndGet();
                    AtomicBoolean configured = renderer.configured;
                    if (configured.compareAndSet(false, true)) {
                        // avoid flooding
                        GLSurfaceView view = renderer.weakTarget.get();
                        if (view != null) {
                            view.queueEvent(renderer.frameTask);
                        } else {
                            // With no view left, the flag is cleared so a later callback tries to
                            // queue again.
                            configured.set(false);
                        }
                    }
                    return;

            }
        }


}
