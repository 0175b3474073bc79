/*
 * Turns per-frame white-balance samples into a smoothed 3x3 colour matrix that fades in gradually.
 * update runs once per frame. It picks the sample whose timestamp matches the frame, or else the
 * latest earlier one, from the shared samples array under lock. A 60-frame window of exact matches
 * sets a stable flag with hysteresis, and the transition value ramps toward 1 while stable and
 * toward 0 otherwise. Only exact matches feed the two-stage fast/slow filters over an 11-value
 * feature vector, which produce outputMatrix gains and lastMatrix. blendedMatrix then mixes
 * lastMatrix with identity by a smoothstep of the transition.
 */
package app.camera2;

import kotlin.collections.CollectionsKt;
import kotlin.ranges.RangesKt;
import app.core.Matrix3Ops;
import kotlin.collections.ArraysKt;
import common.TextFormatter;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class AwbEstimator {

    /**
     * Row-major 3x3 identity, used as the fallback colour matrix and as the reference for
     * deviation checks.
     */
    public static final float[] IDENTITY_MATRIX = {
            1f, 0f, 0f, 0f, 1f, 0f, 0f, 0f, 1f
    };

    public static final float[] REFERENCE_MATRIX = {
            0.6274f, 0.3293f, 0.0433f,
            0.0691f, 0.9195f, 0.0114f,
            0.0164f, 0.0880f, 0.8956f
    };

    /**
     * First filter stage: an 11-entry feature vector that moves toward the anchor by alpha on each
     * exact-match frame.
     */
    public float[] fastCoeffs;

    /**
     * Second filter stage: follows fastCoeffs with the same alpha, so it lags one stage behind.
     */
    public float[] slowCoeffs;

    /**
     * Seeded from the first features after a reset, then updated on every exact match through
     * TextFormatter.blend.
     */
    public float[] smoothedCoeffs;

    /**
     * Timestamp of the last exact-match frame; 0 means unset, which makes the next coeffDt 0 and
     * alpha 1.
     */
    public long lastCoeffTime;

    /**
     * sourceId of the samples currently feeding the filters; a different id resets them.
     */
    public String lastSampleId;

    /**
     * Per-channel gains {R, 1, B} in linear scale. It is volatile, so writes are visible to other
     * threads that read it.
     */
    public volatile float[] outputMatrix;

    /**
     * Normalized 3x3 matrix from the last exact match, or null when it could not be built or was
     * within 0.002 of identity.
     */
    public float[] lastMatrix;

    /**
     * Fade amount in [0, 1], moved by at most dt per call.
     */
    public float transition;

    public int frameIndex;

    /**
     * Filled under lock; null slots are skipped by the scan in update.
     */
    public final FrameSample[] samples = new FrameSample[24];
    public final Object lock = new Object();
    /**
     * Up to 9 recent feature vectors from unlocked samples, oldest first.
     */
    public final ArrayDeque<float[]> coeffHistory = new ArrayDeque<>();

    public FrameSample lastSample;
    public long lastSampleTime;

    public int hitCount;
    public int missCount;
    public boolean stable;
    public int windowPos;
    public int windowFilled;
    public int windowHits;
    /**
     * Circular record of whether each of the last 60 frames had an exact match; windowHits counts
     * its true entries.
     */
    public final boolean[] windowBits = new boolean[60];

    public float[] update(long frameTimestampNs) {
        FrameSample bestSample = null;
        synchronized (this.lock) {
            // An exact timestamp match ends the scan. Otherwise the latest sample before the frame
            // wins: for a frame at 100, samples at 80, 95 and 120 yield 95.
            for (FrameSample s : this.samples) {
                if (s == null) continue;
                if (s.timestampNs == frameTimestampNs) {
                    bestSample = s;
                    break;
                }
                if (s.timestampNs < frameTimestampNs) {
                    if (bestSample == null || s.timestampNs > bestSample.timestampNs) {
                        bestSample = s;
                    }
                }
            }
        }
        boolean strictMatch = bestSample != null && bestSample.timestampNs == frameTimestampNs;
        if (strictMatch) hitCount++; else missCount++;

        // Overwrite the oldest bit and adjust windowHits by the bit leaving and the bit entering,
        // so the count stays correct without rescanning.
        boolean old = windowBits[windowPos];
        windowBits[windowPos] = strictMatch;
        if (old) windowHits--;
        if (strictMatch) windowHits++;
        windowPos = (windowPos + 1) % 60;
        if (windowFilled < 60) windowFilled++;

        // Stability needs at least 54 of 60 hits (0.90) to turn on, and is lost only below 48
        // (0.80), so a ratio between the two keeps the current state.
        if (windowFilled >= 60) {
            float hitRatio = (float) windowHits / 60.0f;
            if (!stable && hitRatio >= 0.90f) {
                stable = true;
            } else if (stable && hitRatio < 0.80f) {
                stable = false;
            }
        }

        // dt is in seconds, clamped to [0, 0.2], and 0 on the first call. A 33 ms gap gives 0.033,
        // and a 2 s stall still counts as only 0.2.
        double dt = lastSampleTime == 0L ? 0.0 : RangesKt.coerceIn((frameTimestampNs - lastSampleTime) / 1e9, 0.0, 0.2);
        lastSampleTime = frameTimestampNs;

        // With no sample at or before this frame, the previous matrix is kept, faded by the
        // current transition.
        if (bestSample == null) {
            return blendedMatrix();
        }
        lastSample = bestSample;

        // The logs below need positive gains. An invalid sample wipes all filter state, including
        // transition, and returns null.
        if (!bestSample.valid || bestSample.gains[0] <= 0 || bestSample.gains[1] <= 0 || bestSample.gains[2] <= 0) {
            coeffHistory.clear();
            fastCoeffs = null;
            slowCoeffs = null;
            smoothedCoeffs = null;
            lastCoeffTime = 0;
            lastSampleId = null;
            outputMatrix = null;
            lastMatrix = null;
            transition = 0;
            return null;
        }

        // The step equals dt, so a full 0→1 ramp takes about one second of frame time.
        float targetTransition = stable ? 1f : 0f;
        float transitionStep = (float) (dt / 1.0);
        if (transition < targetTransition) {
            transition = Math.min(targetTransition, transition + transitionStep);
        } else if (transition > targetTransition) {
            transition = Math.max(targetTransition, transition - transitionStep);
        }

        // A nearest-earlier sample only advances the transition; the filters and matrix change
        // only on exact matches.
        if (!strictMatch) {
            return blendedMatrix();
        }

        // areEqual is a null-safe equals. A new source resets the filters and matrices but keeps
        // transition, and records the new id.
        if (!Intrinsics.areEqual(bestSample.sourceId, lastSampleId)) {
            coeffHistory.clear();
            fastCoeffs = null;
            slowCoeffs = null;
            smoothedCoeffs = null;
            lastCoeffTime = 0;
            lastSampleId = null;
            outputMatrix = null;
            lastMatrix = null;
            lastSampleId = bestSample.sourceId;
        }

        // Features are log(R/G), log(B/G), then the 9 colour-matrix entries. Gains 2, 1, 1.5 give
        // about 0.693 and 0.405.
        float[] features = new float[11];
        features[0] = (float) Math.log(bestSample.gains[0] / bestSample.gains[1]);
        features[1] = (float) Math.log(bestSample.gains[2] / bestSample.gains[1]);
        float[] ccm = bestSample.colorMatrix != null ? bestSample.colorMatrix : IDENTITY_MATRIX;
        for (int i = 0; i < 9; i++) features[i + 2] = ccm[i];

        // The weight handed to TextFormatter.blend is 0.4 for samples flagged smoothReference and
        // 0 otherwise.
        float flashW = bestSample.smoothReference ? 0.4f : 0f;
        float[] smoothed = smoothedCoeffs;
        if (smoothed != null) {
            for (int i = 0; i < smoothed.length; i++) {
                smoothed[i] = TextFormatter.blend(1f, flashW, features[i], smoothed[i] * flashW);
            }
        } else {
            smoothed = Arrays.copyOf(features, 11);
            smoothedCoeffs = smoothed;
        }

        // Same [0, 0.2] clamp as dt, but measured only between exact-match frames.
        double coeffDt = lastCoeffTime == 0L ? 0.0 : RangesKt.coerceIn((frameTimestampNs - lastCoeffTime) / 1e9, 0.0, 0.2);
        lastCoeffTime = frameTimestampNs;

        // Locked samples are kept out of the history, so they cannot shift the median anchor.
        if (!bestSample.locked) {
            coeffHistory.addLast(features);
            while (coeffHistory.size() > 9) {
                coeffHistory.removeFirst();
            }
        }

        // Anchor: current features, or the history sample closest to the median when stabilizing
        float[] safetyAnchor = null;
        if (!bestSample.locked) {
            if (!bestSample.stabilize) {
                safetyAnchor = features;
            } else if (!coeffHistory.isEmpty()) {
                ArrayList<Float> xs = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(coeffHistory, 10));
                for (float[] f : coeffHistory) xs.add(f[0]);
                List<Float> sortedXs = CollectionsKt.sorted(xs);
                ArrayList<Float> ys = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(coeffHistory, 10));
                for (float[] f : coeffHistory) ys.add(f[1]);
                List<Float> sortedYs = CollectionsKt.sorted(ys);

                // Index size/2 takes the upper median: with 4 entries it is index 2 of the sorted
                // list. X and Y are medianed independently.
                float medianX = sortedXs.get(sortedXs.size() / 2);
                float medianY = sortedYs.get(sortedYs.size() / 2);

                float[] nearest = null;
                float minDist = 0f;
                // L1 distance on the two log-gain features. A strict comparison means ties keep
                // the earliest history entry.
                for (float[] f : coeffHistory) {
                    float d = Math.abs(f[0] - medianX) + Math.abs(f[1] - medianY);
                    if (nearest == null || Float.compare(minDist, d) > 0) {
                        minDist = d;
                        nearest = f;
                    }
                }
                if (nearest != null) {
                    // The entry is copied so that overwriting indices 0 and 1 with the medians
                    // does not alter the stored history vector.
                    safetyAnchor = Arrays.copyOf(nearest, nearest.length);
                    safetyAnchor[0] = medianX;
                    safetyAnchor[1] = medianY;
                }
            }
        }

        // The time constant is 0.5 s when stabilizing and 0.08 s otherwise. With dt 0.033 this
        // gives alpha ≈ 0.064 or ≈ 0.338, and the first exact match gets alpha 1.
        double alpha = coeffDt <= 0.0 ? 1.0 : 1.0 - Math.exp(-coeffDt / (bestSample.stabilize ? 0.50 : 0.08));
        float[] fast = fastCoeffs;
        if (fast == null) {
            fast = Arrays.copyOf(features, 11);
            fastCoeffs = fast;
        }
        float[] slow = slowCoeffs;
        if (slow == null) {
            slow = Arrays.copyOf(features, 11);
            slowCoeffs = slow;
        }
        // At transition 0 on an unlocked sample, both stages snap to the raw features. A locked
        // sample has no anchor, so the filters hold still.
        if (transition <= 0f && !bestSample.locked) {
            System.arraycopy(features, 0, fast, 0, 11);
            System.arraycopy(features, 0, slow, 0, 11);
        } else if (safetyAnchor != null) {
            // fast is updated first, so slow chases the already-updated fast value within the same
            // pass.
            for (int i = 0; i < fast.length; i++) {
                fast[i] += (float) ((safetyAnchor[i] - fast[i]) * alpha);
                slow[i] += (float) ((fast[i] - slow[i]) * alpha);
            }
        }

        float t = transition;
        // Smoothstep 3t² − 2t³: t = 0.25 gives 0.15625 and t = 0.5 gives 0.5. At 0 the output uses
        // only the current features.
        float slowWeight = t * t * (3f - 2f * t);
        float currentWeight = 1f - slowWeight;
        float rgGain = (float) Math.exp(slow[0] * slowWeight + features[0] * currentWeight);
        float blendedB = (float) Math.exp(slow[1] * slowWeight + features[1] * currentWeight);
        // The slow and current log gains are mixed in log space, then exponentiated, with green
        // fixed at 1.
        outputMatrix = new float[]{rgGain, 1f, blendedB};

        // Linear gains taken from the slow filter alone, independent of transition.
        float[] rgb = {
                (float) Math.exp(slow[0]), 1f, (float) Math.exp(slow[1])
        };
        // Kotlin stdlib bound check that index 11 fits inside slow before the slice below; it
        // throws otherwise.
        ArraysKt.copyOfRangeToIndexCheck(11, slow.length);
        float[] ccmSlowF = Arrays.copyOfRange(slow, 2, 11);
        float[] rgbSmoothed = {
                (float) Math.exp(smoothed[0]), 1f, (float) Math.exp(smoothed[1])
        };
        ArraysKt.copyOfRangeToIndexCheck(11, smoothed.length);
        float[] ccmSmoothedF = Arrays.copyOfRange(smoothed, 2, 11);
        float[] ccmNew = null;
        // When invert returns null, ccmNew stays null and lastMatrix becomes null.
        float[] ccmSmoothedInv = Matrix3Ops.invert(ccmSmoothedF);
        if (ccmSmoothedInv != null) {
            float[] diag = new float[9];
            diag[0] = rgb[0] / rgbSmoothed[0];
            diag[4] = rgb[1] / rgbSmoothed[1];
            diag[8] = rgb[2] / rgbSmoothed[2];
            // Slow matrix × diagonal of slow/smoothed gain ratios × inverse of the smoothed
            // matrix. When slow equals smoothed, this reduces to identity.
            ccmNew = Matrix3Ops.multiply(Matrix3Ops.multiply(ccmSlowF, diag), ccmSmoothedInv);
            float lum = ccmNew[0] + ccmNew[1] + ccmNew[2];
            // Row sums weighted by the Rec. 709 luma coefficients. For identity each row sums to
            // 1, so lumScale is 1. Dividing every entry by lumScale makes the weighted row sums
            // total 1.
            float lumScale = 0.2126f * lum + 0.7152f * (ccmNew[3] + ccmNew[4] + ccmNew[5]) + 0.0722f * (ccmNew[6] + ccmNew[7] + ccmNew[8]);
            // A non-positive or non-finite scale cannot normalize the matrix, so it is discarded.
            if (lumScale <= 0f || Float.isInfinite(lumScale) || Float.isNaN(lumScale)) {
                ccmNew = null;
            } else {
                for (int i = 0; i < 9; i++) {
                    ccmNew[i] /= lumScale;
                }
            }
        }

        float maxDeviation = 0f;
        if (ccmNew != null) {
            for (int i = 0; i < 9; i++) {
                maxDeviation = Math.max(maxDeviation, Math.abs(ccmNew[i] - IDENTITY_MATRIX[i]));
            }

            // A matrix whose largest entry differs from identity by under 0.002 is treated as
            // identity and stored as null.
            if (maxDeviation < 0.002f) {
                ccmNew = null;
            }
        }
        lastMatrix = ccmNew;
        return blendedMatrix();
    }

    /**
     * Returns lastMatrix mixed toward identity with the smoothstep of transition as the
     * TextFormatter.blend weight. It returns null when there is no matrix, when the weight is 0,
     * or when the result is within 0.002 of identity.
     */
    public float[] blendedMatrix() {
        float[] last = lastMatrix;
        if (last == null) return null;
        float t = transition;
        float v = t * t * (3f - 2f * t);
        if (v <= 0f) return null;
        float[] out = new float[9];
        for (int i = 0; i < 9; i++) {
            out[i] = TextFormatter.blend(last[i], IDENTITY_MATRIX[i], v, IDENTITY_MATRIX[i]);
        }
        float maxDeviation = 0f;
        for (int i = 0; i < 9; i++) {
            maxDeviation = Math.max(maxDeviation, Math.abs(out[i] - IDENTITY_MATRIX[i]));
        }
        if (maxDeviation < 0.002f) {
            return null;
        }
        return out;
    }
}
