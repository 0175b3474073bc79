/*
 * Turns a camera profile choice into Camera2 capture-request settings for tonemap, edge, noise
 * reduction, shading, hot pixel and, for two profiles, colour correction. Every value is written
 * through setRequestOption, which accepts a CameraX CaptureRequestOptions.Builder, a
 * Camera2Interop.Extender or a plain CaptureRequest.Builder. applyRequestSettings picks the
 * settings by the profile's ordinal. Profiles that use a custom contrast curve build it with
 * buildTonemapCurve, which resamples each channel to 32 points through resampleCurve when the lazy
 * exynosResampleEnabled flag is true. The static fields avoidZeroNoiseReduction and
 * curveRed/curveGreen/curveBlue are read during each applyRequestSettings call, so they must be
 * set before the call for that request to reflect them.
 */
package app.camera.model;

import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.TonemapCurve;

import androidx.camera.camera2.interop.Camera2Interop;
import androidx.camera.camera2.interop.CaptureRequestOptions;

import java.util.Objects;

import kotlin.ranges.RangesKt;
import kotlin.LazyKt;
import kotlin.Lazy;

public final class ColourProfileHelper {
    /**
     * Shared instance, since applyRequestSettings and buildTonemapCurve are instance methods;
     * neither keeps per-instance state.
     */
    public static final ColourProfileHelper INSTANCE = new ColourProfileHelper();
    /**
     * The initializer runs once, on the first getValue in buildTonemapCurve, and its Boolean
     * result is reused for every later curve.
     */
    public static final Lazy exynosResampleEnabled = LazyKt.lazy(VendorQuirkCheck.SAMSUNG);
    /**
     * Point-count summary of the last logged curve, shared by all callers; it starts null so the
     * first curve built always logs.
     */
    public static volatile String lastCurveSummary = null;
    /**
     * Read on every setRequestOption call, so changing it affects the next request written, not
     * ones already built.
     */
    public static boolean avoidZeroNoiseReduction = false;
    /**
     * Flat (x, y) arrays read only by the ordinal 6 profile, which replaces any invalid channel
     * there.
     */
    public static float[] curveRed = null;
    public static float[] curveGreen = null;
    public static float[] curveBlue = null;

    // Fallback curve used when no valid custom curve is set. Lifts shadows and
    // midtones and compresses highlights toward 0.95 rather than 1.0.
    public static final float[] defaultCurve = {
            0.0f, 0.00f,
            0.01f, 0.15f,
            0.02f, 0.25f,
            0.05f, 0.40f,
            0.10f, 0.56f,
            0.20f, 0.80f,
            0.30f, 0.84f,
            0.40f, 0.87f,
            0.50f, 0.89f,
            0.60f, 0.91f,
            0.70f, 0.92f,
            0.80f, 0.93f,
            0.90f, 0.94f,
            1.00f, 0.95f
    };

    // Writes a capture request option to any supported builder type; noise reduction OFF
    // is raised to FAST when avoidZeroNoiseReduction is set.
    public static void setRequestOption(Object obj, CaptureRequest.Key key, Object obj2) {
        // Keys are compared by identity, which works because Camera2 keys are static constants;
        // equals(0) matches only an Integer zero, and 1 is Camera2's FAST.
        if (avoidZeroNoiseReduction && key == CaptureRequest.NOISE_REDUCTION_MODE && obj2.equals(0)) {
            obj2 = (Object) 1;
        }
        if (obj instanceof CaptureRequestOptions.Builder) {
            ((CaptureRequestOptions.Builder) obj).setCaptureRequestOption(key, obj2);
        } else if (obj instanceof Camera2Interop.Extender) {
            ((Camera2Interop.Extender) obj).setCaptureRequestOption(key, obj2);
        } else {
            // A null target also lands here, and then obj.getClass() throws NullPointerException
            // rather than IllegalArgumentException.
            if (!(obj instanceof CaptureRequest.Builder)) {
                throw new IllegalArgumentException("Unsupported target type: ".concat(obj.getClass().getName()));
            }
            ((CaptureRequest.Builder) obj).set(key, obj2);
        }
    }

    /**
     * Typed entry point for CameraX builders; all logic lives in applyRequestSettings.
     */
    public final void applyProfile(CaptureRequestOptions.Builder builder, CameraProfile cameraProfile, boolean z, boolean z2, boolean z3, CameraProfile cameraProfile2, BoostLevel boostLevel) {
        applyRequestSettings(builder, cameraProfile, z, z2, z3, cameraProfile2, boostLevel);
    }

    /**
     * Dispatches on cameraProfile.ordinal(), so reordering the CameraProfile constants changes
     * which block runs, and ordinals without a case write nothing. z only matters for ordinals 1
     * and 2, z2 and z3 gate custom curves in 4, 6 and 7, cameraProfile2 only matters for 8, and
     * boostLevel only for 4, 6 and 7. A custom curve is always paired with TONEMAP_MODE 0
     * (CONTRAST_CURVE), the mode in which Camera2 applies TONEMAP_CURVE.
     */
    public final void applyRequestSettings(Object obj, CameraProfile cameraProfile, boolean z, boolean z2, boolean z3, CameraProfile cameraProfile2, BoostLevel boostLevel) {
        switch (cameraProfile.ordinal()) {
            case 0: {
                CaptureRequest.Key<Integer> key = CaptureRequest.TONEMAP_MODE;
                // In Camera2, 2 is HIGH_QUALITY for all five of these keys.
                setRequestOption(obj, key, (Integer) 2);
                CaptureRequest.Key<Integer> key2 = CaptureRequest.EDGE_MODE;
                setRequestOption(obj, key2, (Integer) 2);
                CaptureRequest.Key<Integer> key3 = CaptureRequest.NOISE_REDUCTION_MODE;
                setRequestOption(obj, key3, (Integer) 2);
                CaptureRequest.Key<Integer> key4 = CaptureRequest.SHADING_MODE;
                setRequestOption(obj, key4, (Integer) 2);
                CaptureRequest.Key<Integer> key5 = CaptureRequest.HOT_PIXEL_MODE;
                setRequestOption(obj, key5, (Integer) 2);
                return;
            }
            case 1: {
                CaptureRequest.Key<Integer> key46 = CaptureRequest.TONEMAP_MODE;
                // z true gives tonemap FAST (1), false gives HIGH_QUALITY (2); edge and noise
                // reduction are FAST here.
                setRequestOption(obj, key46, z ? 1 : 2);
                CaptureRequest.Key<Integer> key47 = CaptureRequest.EDGE_MODE;
                setRequestOption(obj, key47, (Integer) 1);
                CaptureRequest.Key<Integer> key48 = CaptureRequest.NOISE_REDUCTION_MODE;
                setRequestOption(obj, key48, (Integer) 1);
                CaptureRequest.Key<Integer> key49 = CaptureRequest.HOT_PIXEL_MODE;
                setRequestOption(obj, key49, (Integer) 2);
                CaptureRequest.Key<Integer> key50 = CaptureRequest.SHADING_MODE;
                setRequestOption(obj, key50, (Integer) 2);
                return;
            }
            case 2: {
                CaptureRequest.Key<Integer> key51 = CaptureRequest.TONEMAP_MODE;
                setRequestOption(obj, key51, z ? 1 : 2);
                CaptureRequest.Key<Integer> key52 = CaptureRequest.EDGE_MODE;
                // Edge and noise reduction are OFF (0), although setRequestOption turns the noise
                // reduction OFF into FAST when avoidZeroNoiseReduction is set.
                setRequestOption(obj, key52, (Integer) 0);
                CaptureRequest.Key<Integer> key53 = CaptureRequest.NOISE_REDUCTION_MODE;
                setRequestOption(obj, key53, (Integer) 0);
                CaptureRequest.Key<Integer> key54 = CaptureRequest.HOT_PIXEL_MODE;
                setRequestOption(obj, key54, (Integer) 2);
                CaptureRequest.Key<Integer> key55 = CaptureRequest.SHADING_MODE;
                setRequestOption(obj, key55, (Integer) 2);
                return;
            }
            case 3: {
                CaptureRequest.Key<Integer> key56 = CaptureRequest.TONEMAP_MODE;
                // Same as ordinal 2, except that tonemap is FAST whatever z is.
                setRequestOption(obj, key56, (Integer) 1);
                CaptureRequest.Key<Integer> key57 = CaptureRequest.EDGE_MODE;
                setRequestOption(obj, key57, (Integer) 0);
                CaptureRequest.Key<Integer> key58 = CaptureRequest.NOISE_REDUCTION_MODE;
                setRequestOption(obj, key58, (Integer) 0);
                CaptureRequest.Key<Integer> key59 = CaptureRequest.HOT_PIXEL_MODE;
                setRequestOption(obj, key59, (Integer) 2);
                CaptureRequest.Key<Integer> key60 = CaptureRequest.SHADING_MODE;
                setRequestOption(obj, key60, (Integer) 2);
                return;
            }
            case 4: {
                // A custom curve is written only when z3 is true and z2 is false; otherwise
                // tonemap is FAST and no TONEMAP_CURVE is set.
                if (z2 || !z3) {
                    CaptureRequest.Key<Integer> key6 = CaptureRequest.TONEMAP_MODE;
                    setRequestOption(obj, key6, (Integer) 1);
                } else {
                    // One 13-point curve shared by all three channels, running from (0, 0) to (1,
                    // 1).
                    float[] fArr = new float[]{
                            0.0f, 0.000f, 0.018f, 0.081f, 0.050f, 0.187f, 0.100f, 0.291f,
                            0.200f, 0.434f, 0.300f, 0.541f, 0.400f, 0.629f, 0.500f, 0.706f,
                            0.600f, 0.775f, 0.700f, 0.839f, 0.800f, 0.898f, 0.900f, 0.953f,
                            1.000f, 1.000f
                    };
                    CaptureRequest.Key<Integer> key7 = CaptureRequest.TONEMAP_MODE;
                    setRequestOption(obj, key7, (Integer) 0);
                    CaptureRequest.Key<android.hardware.camera2.params.TonemapCurve> key8 = CaptureRequest.TONEMAP_CURVE;
                    setRequestOption(obj, key8, buildTonemapCurve(fArr, fArr, fArr));
                }
                CaptureRequest.Key<Integer> key9 = CaptureRequest.EDGE_MODE;
                setRequestOption(obj, key9, (Integer) 0);
                BoostLevel boostLevel2 = BoostLevel.BOOSTED;
                // BOOSTED gives noise reduction FAST (1); every other level gives OFF (0), subject
                // to avoidZeroNoiseReduction.
                int i = boostLevel == boostLevel2 ? 1 : 0;
                CaptureRequest.Key<Integer> key10 = CaptureRequest.NOISE_REDUCTION_MODE;
                setRequestOption(obj, key10, i);
                CaptureRequest.Key<Integer> key11 = CaptureRequest.HOT_PIXEL_MODE;
                setRequestOption(obj, key11, (Integer) 2);
                CaptureRequest.Key<Integer> key12 = CaptureRequest.SHADING_MODE;
                setRequestOption(obj, key12, (Integer) 2);
                return;
            }
            case 6: {
                if (z2 || !z3) {
                    CaptureRequest.Key<Integer> key13 = CaptureRequest.TONEMAP_MODE;
                    setRequestOption(obj, key13, (Integer) 1);
                } else {
                    float[] fArr2 = curveRed;
                    // A channel is valid only with an even length of at least 4 floats, which is
                    // at least two (x, y) points; the values themselves aren't range-checked here.
                    if (fArr2 == null || fArr2.length < 4 || fArr2.length % 2 != 0) {
                        fArr2 = defaultCurve;
                    }
                    float[] fArr3 = curveGreen;
                    if (fArr3 == null || fArr3.length < 4 || fArr3.length % 2 != 0) {
                        // Green and blue fall back to the resolved red curve, not to defaultCurve.
                        // For example, if only curveRed is valid, all three channels use it, and
                        // if none is valid, every channel uses defaultCurve.
                        fArr3 = fArr2;
                    }
                    float[] fArr4 = curveBlue;
                    if (fArr4 == null || fArr4.length < 4 || fArr4.length % 2 != 0) {
                        fArr4 = fArr2;
                    }
                    CaptureRequest.Key<Integer> key14 = CaptureRequest.TONEMAP_MODE;
                    setRequestOption(obj, key14, (Integer) 0);
                    CaptureRequest.Key<android.hardware.camera2.params.TonemapCurve> key15 = CaptureRequest.TONEMAP_CURVE;
                    setRequestOption(obj, key15, buildTonemapCurve(fArr2, fArr3, fArr4));
                }
                CaptureRequest.Key<Integer> key16 = CaptureRequest.EDGE_MODE;
                setRequestOption(obj, key16, (Integer) 0);
                BoostLevel boostLevel3 = BoostLevel.BOOSTED;
                int i2 = boostLevel == boostLevel3 ? 1 : 0;
                CaptureRequest.Key<Integer> key17 = CaptureRequest.NOISE_REDUCTION_MODE;
                setRequestOption(obj, key17, i2);
                CaptureRequest.Key<Integer> key18 = CaptureRequest.HOT_PIXEL_MODE;
                setRequestOption(obj, key18, (Integer) 2);
                CaptureRequest.Key<Integer> key19 = CaptureRequest.SHADING_MODE;
                setRequestOption(obj, key19, (Integer) 2);
                return;
            }
            case 8: {
                CaptureRequest.Key<Integer> key20 = CaptureRequest.TONEMAP_MODE;
                setRequestOption(obj, key20, (Integer) 1);
                CameraProfile nativeProfile = CameraProfile.NATIVE;
                // A NATIVE cameraProfile2 turns edge and noise reduction OFF; any other value
                // gives FAST, and i3 and i4 are derived the same way.
                int i3 = cameraProfile2 == nativeProfile ? 0 : 1;
                CaptureRequest.Key<Integer> key21 = CaptureRequest.EDGE_MODE;
                setRequestOption(obj, key21, i3);
                int i4 = cameraProfile2 == nativeProfile ? 0 : 1;
                CaptureRequest.Key<Integer> key22 = CaptureRequest.NOISE_REDUCTION_MODE;
                setRequestOption(obj, key22, i4);
                CaptureRequest.Key<Integer> key23 = CaptureRequest.HOT_PIXEL_MODE;
                setRequestOption(obj, key23, (Integer) 2);
                CaptureRequest.Key<Integer> key24 = CaptureRequest.SHADING_MODE;
                setRequestOption(obj, key24, (Integer) 2);
                CaptureRequest.Key<Integer> key25 = CaptureRequest.COLOR_CORRECTION_MODE;
                // COLOR_CORRECTION_MODE 1 is FAST in Camera2; only ordinals 7 and 8 write this
                // key.
                setRequestOption(obj, key25, (Integer) 1);
                return;
            }
            case 7: {
                if (z2 || !z3) {
                    CaptureRequest.Key<Integer> key26 = CaptureRequest.TONEMAP_MODE;
                    setRequestOption(obj, key26, (Integer) 1);
                } else {
                    // Each channel gets its own 13-point curve on the same x positions. At x = 1.0
                    // red ends at 0.921, green at 0.910 and blue at 0.899, so no channel reaches
                    // full output.
                    float[] fArr5 = {
                            0.000f, 0.000f, 0.018f, 0.0985f, 0.050f, 0.222f, 0.100f, 0.336f,
                            0.200f, 0.484f, 0.300f, 0.5885f, 0.400f, 0.6715f, 0.500f, 0.746f,
                            0.600f, 0.790f, 0.700f, 0.835f, 0.800f, 0.869f, 0.900f, 0.8925f,
                            1.000f, 0.921f
                    };
                    float[] fArr6 = {
                            0.000f, 0.000f, 0.018f, 0.081f, 0.050f, 0.187f, 0.100f, 0.291f,
                            0.200f, 0.434f, 0.300f, 0.541f, 0.400f, 0.629f, 0.500f, 0.706f,
                            0.600f, 0.755f, 0.700f, 0.805f, 0.800f, 0.845f, 0.900f, 0.875f,
                            1.000f, 0.910f
                    };
                    float[] fArr7 = {
                            0.000f, 0.000f, 0.018f, 0.0635f, 0.050f, 0.152f, 0.100f, 0.246f,
                            0.200f, 0.384f, 0.300f, 0.4935f, 0.400f, 0.5865f, 0.500f, 0.666f,
                            0.600f, 0.720f, 0.700f, 0.775f, 0.800f, 0.821f, 0.900f, 0.8575f,
                            1.000f, 0.899f
                    };
                    CaptureRequest.Key<Integer> key27 = CaptureRequest.TONEMAP_MODE;
                    setRequestOption(obj, key27, (Integer) 0);
                    CaptureRequest.Key<android.hardware.camera2.params.TonemapCurve> key28 = CaptureRequest.TONEMAP_CURVE;
                    setRequestOption(obj, key28, buildTonemapCurve(fArr5, fArr6, fArr7));
                }
                CaptureRequest.Key<Integer> key29 = CaptureRequest.EDGE_MODE;
                setRequestOption(obj, key29, (Integer) 0);
                BoostLevel boostLevel4 = BoostLevel.BOOSTED;
                int i5 = boostLevel == boostLevel4 ? 1 : 0;
                CaptureRequest.Key<Integer> key30 = CaptureRequest.NOISE_REDUCTION_MODE;
                setRequestOption(obj, key30, i5);
                CaptureRequest.Key<Integer> key31 = CaptureRequest.HOT_PIXEL_MODE;
                setRequestOption(obj, key31, (Integer) 2);
                CaptureRequest.Key<Integer> key32 = CaptureRequest.SHADING_MODE;
                setRequestOption(obj, key32, (Integer) 2);
                CaptureRequest.Key<Integer> key33 = CaptureRequest.COLOR_CORRECTION_MODE;
                setRequestOption(obj, key33, (Integer) 1);
                return;
            }
            case 5: {
                CaptureRequest.Key<Integer> key34 = CaptureRequest.TONEMAP_MODE;
                // Tonemap is FAST while edge, noise reduction, hot pixel and shading are all OFF
                // (0).
                setRequestOption(obj, key34, (Integer) 1);
                CaptureRequest.Key<Integer> key35 = CaptureRequest.EDGE_MODE;
                setRequestOption(obj, key35, (Integer) 0);
                CaptureRequest.Key<Integer> key36 = CaptureRequest.NOISE_REDUCTION_MODE;
                setRequestOption(obj, key36, (Integer) 0);
                CaptureRequest.Key<Integer> key37 = CaptureRequest.HOT_PIXEL_MODE;
                setRequestOption(obj, key37, (Integer) 0);
                CaptureRequest.Key<Integer> key38 = CaptureRequest.SHADING_MODE;
                setRequestOption(obj, key38, (Integer) 0);
                return;
            }
            // Ordinals without a case leave the builder untouched.
            default:
                return;
        }
    }

    /**
     * Builds the Camera2 TonemapCurve from three flat (x, y) arrays, either as given or resampled
     * per channel when the lazy flag is true. In both paths it logs a points-per-channel summary
     * only when that summary differs from lastCurveSummary, so repeated requests with the same
     * curve don't flood the log.
     */
    public final android.hardware.camera2.params.TonemapCurve buildTonemapCurve(float[] fArr, float[] fArr2, float[] fArr3) {
        if (!((Boolean) exynosResampleEnabled.getValue()).booleanValue()) {
            // For defaultCurve on every channel this produces "14/14/14 as written".
            String ec = fArr.length / 2 + "/" + fArr2.length / 2 + "/" + fArr3.length / 2 + " as written";
            if (!Objects.equals(ec, lastCurveSummary)) {
                lastCurveSummary = ec;
                AppLog.logInfo("ColourProfile", "Contrast curve points (R/G/B): " + ec);
            }
            return new android.hardware.camera2.params.TonemapCurve(fArr, fArr2, fArr3);
        }
        // Channels are resampled independently, so a channel that resampleCurve rejects keeps its
        // original point count while the others become 32 points.
        float[] resampledR = resampleCurve(this, fArr);
        float[] resampledG = resampleCurve(this, fArr2);
        float[] resampledB = resampleCurve(this, fArr3);
        // For the ordinal 4 curve this produces "13/13/13 -> 32/32/32".
        String ec = fArr.length / 2 + "/" + fArr2.length / 2 + "/" + fArr3.length / 2 + " -> " + (resampledR.length / 2) + "/" + (resampledG.length / 2) + "/" + (resampledB.length / 2);
        if (!Objects.equals(ec, lastCurveSummary)) {
            lastCurveSummary = ec;
            AppLog.logInfo("ColourProfile", "Contrast curve points (R/G/B): " + ec + ", resampled for Exynos");
        }
        return new android.hardware.camera2.params.TonemapCurve(resampledR, resampledG, resampledB);
    }

    // Resamples an (x, y) curve to 32 evenly spaced points by linear interpolation.
    public static float[] resampleCurve(ColourProfileHelper helper, float[] fArr) {
        // Number of (x, y) points in the input.
        int length = fArr.length / 2;
        // Odd-length or single-point input is returned unchanged, so TonemapCurve receives it as
        // is.
        if (fArr.length % 2 != 0 || length < 2) {
            return fArr;
        }
        float f = fArr[0];
        float f2 = fArr[(length - 1) * 2];
        // A last x that is not greater than the first leaves no range to sample, so the input is
        // returned unchanged.
        if (f2 <= f) {
            return fArr;
        }
        // Curves longer than 32 points are thinned to 32 points as well, so the output is always
        // 64 floats.
        int i = 32;
        float[] fArr2 = new float[64];
        int i2 = 0;
        for (int i3 = 0; i3 < i; i3++) {
            // The last sample is set to f2 exactly, so float rounding in the step formula can't
            // leave the end short of the curve's final x.
            float f3 = i3 == i + -1 ? f2 : (((f2 - f) * i3) / (i - 1)) + f;
            // The walk assumes x values in ascending order. i2 only moves forward because f3 rises
            // on each pass, and it stops at length - 2, so point i2 + 1 always exists.
            while (i2 < length - 2 && fArr[(i2 + 1) * 2] < f3) {
                i2++;
            }
            int i4 = i2 * 2;
            float f4 = fArr[i4];
            float f5 = fArr[i4 + 1];
            int next = (i2 + 1) * 2;
            float f6 = fArr[next];
            float f7 = fArr[next + 1];
            // t is clamped to [0, 1], and a zero-width segment gives t = 0, which takes the left
            // point's y. For example, with defaultCurve and i3 = 1, f3 = 1/31 ≈ 0.0323 falls in
            // the segment from x = 0.02 to x = 0.05, so t ≈ 0.41 and y ≈ 0.25 + 0.15 × 0.41 ≈
            // 0.31.
            float t = f6 > f4 ? RangesKt.coerceIn((f3 - f4) / (f6 - f4), 0.0f, 1.0f) : 0.0f;
            int i5 = i3 * 2;
            fArr2[i5] = f3;
            fArr2[i5 + 1] = (f7 - f5) * t + f5;
        }
        return fArr2;
    }
}
