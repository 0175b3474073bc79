/*
 * Runs one of three deferred CameraController tasks, chosen by kind. Kind 0 rescales manual ISO
 * and shutter when the lens changes within a session, so exposure survives the aperture
 * difference. Kind 1 tells the user that a different encoder than the requested one is recording.
 * Any other kind remembers that an encoder cannot record 10-bit, persists that in preferences and
 * may switch the phone into 10-bit compatibility mode. Results flow back through the controller's
 * observable values and callbacks.
 */
package app.camera;

import kotlin.ranges.IntProgression;
import android.content.SharedPreferences;
import android.hardware.camera2.CameraCharacteristics;
import android.os.SystemClock;
import android.util.Range;

import app.camera2.CameraConfig;
import kotlin.ranges.RangesKt;
import app.camera.model.AppLog;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

public final class EngineTask implements Runnable {
    public final int kind;
    public final CameraController controller;
    public final String first;
    public final String second;

    public EngineTask(CameraController controller, String first, String second, int kind) {
        this.kind = kind;
        this.controller = controller;
        this.first = first;
        this.second = second;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        String second = this.second;
        String first = this.first;
        CameraController controller = this.controller;
        switch (kind) {
            case 0:
                Intrinsics.checkNotNullParameter(controller, "this$0");
                Intrinsics.checkNotNullParameter(first, "$fromId");
                // Every early return below leaves exposure unchanged. That happens when handover
                // AE is off, compensation is unavailable, either aperture is unknown, or the
                // change is small.
                if (((Boolean) controller.handoverAeEnabled.getValue()).booleanValue()) {
                    if (!controller.canCompensateExposure()) {
                        return;
                    }
                    Float fromApertureValue = controller.apertureOf(first);
                    if (fromApertureValue == null) {
                        return;
                    }
                    float fromAperture = fromApertureValue.floatValue();
                    Float toApertureValue = controller.apertureOf(second);
                    if (toApertureValue == null) {
                        return;
                    }
                    float toAperture = toApertureValue.floatValue();
                    // Light gathered scales with the square of the f-number ratio.
                    double apertureRatio = (double) toAperture / fromAperture;
                    double exposureRatio = apertureRatio * apertureRatio;
                    // Changes under 10% are ignored. For example f/1.8 to f/1.85 gives a ratio of
                    // about 1.056, which is skipped.
                    if (Math.abs(exposureRatio - 1.0d) < 0.1d) {
                        return;
                    }
                    CameraCharacteristics characteristics = null;
                    // A failed characteristics lookup is treated like missing data, and the
                    // default ISO range is used.
                    try {
                        characteristics = controller.characteristicsOf(second);
                    } catch (Exception ignored) {
                    }
                    Range range;
                    // The sensor's own ISO range is used when available, with its lower bound
                    // raised to at least 1.
                    IntProgression isoRange = (characteristics == null || (range = (Range) characteristics.get(CameraCharacteristics.SENSOR_INFO_SENSITIVITY_RANGE)) == null) ? new kotlin.ranges.IntRange(controller.defaultIsoMin, controller.defaultIsoMax) : new kotlin.ranges.IntRange(Math.max(1, ((Number) range.getLower()).intValue()), ((Number) range.getUpper()).intValue());
                    CameraConfig activeConfig = controller.activeConfig;
                    int fps = activeConfig != null ? activeConfig.fps : controller.targetFps;
                    // Dividing by max(1, fps) avoids division by zero. At 30 fps a frame lasts
                    // 33,333,333 ns, which is the longest shutter allowed.
                    long frameDurationNs = 1000000000L / Math.max(1, fps);
                    int oldIso = controller.manualIso;
                    long oldShutterNs = controller.manualShutterNs;
                    // Keep ISO x shutter constant across the aperture change of the handover.
                    double exposureProduct = oldIso * (double) oldShutterNs * exposureRatio;
                    // The 10,000 ns floor on the upper bound keeps coerceIn's range valid even at
                    // very high frame rates.
                    long clampedOldShutterNs = RangesKt.coerceIn(oldShutterNs, 10000L, RangesKt.coerceAtLeast(frameDurationNs, 10000L));
                    // ISO is solved first against the old shutter. Example: going from f/1.8 to
                    // f/2.4 gives a ratio of about 1.778. With ISO 100 and a 10 ms shutter, the
                    // product is about 1.778e9, so the new ISO is 177.
                    int newIso = RangesKt.coerceIn((int) (exposureProduct / clampedOldShutterNs), isoRange.getFirst(), isoRange.getLast());
                    // The shutter then absorbs whatever the ISO clamp cut off: 1.778e9 / 177 is
                    // about 10.04 ms. When ISO is held at its maximum, the shutter grows instead,
                    // up to the frame duration.
                    long newShutterNs = RangesKt.coerceIn((long) (exposureProduct / newIso), 10000L, RangesKt.coerceAtLeast(frameDurationNs, 10000L));
                    controller.manualIso = newIso;
                    controller.manualShutterNs = newShutterNs;
                    // The reference and metered exposures are scaled by the same ratio, so later
                    // auto-exposure steps compare against values for the new lens. Zero or
                    // negative values are left alone.
                    if (controller.referenceExposure > 0.0d) {
                        controller.referenceExposure = controller.referenceExposure * exposureRatio;
                    }
                    if (controller.meteredExposure > 0.0d) {
                        controller.meteredExposure = controller.meteredExposure * exposureRatio;
                    }
                    controller.isoValue.setValue(Integer.valueOf(newIso));
                    controller.shutterValue.setValue(Long.valueOf(newShutterNs));
                    // Resetting the step count and timestamp makes the next AE adjustment start
                    // fresh after this jump.
                    controller.aeStepCount = 0;
                    controller.lastExposureChangeMs = SystemClock.elapsedRealtime();
                    controller.applyManualExposure();
                    String oldShutterMs = String.format("%.2f", Arrays.copyOf(new Object[]{Double.valueOf(oldShutterNs / 1000000.0d)}, 1));
                    String newShutterMs = String.format("%.2f", Arrays.copyOf(new Object[]{Double.valueOf(newShutterNs / 1000000.0d)}, 1));
                    String ratioText = String.format("%.2f", Arrays.copyOf(new Object[]{Double.valueOf(exposureRatio)}, 1));
                    StringBuilder sb = new StringBuilder();
                    sb.append("sensor handover ");
                    sb.append(first);
                    sb.append(" (f/");
                    sb.append(fromAperture);
                    sb.append(") -> ");
                    sb.append(second);
                    sb.append(" (f/");
                    sb.append(toAperture);
                    sb.append(") in one session: iso ");
                    sb.append(oldIso);
                    sb.append(" -> ");
                    sb.append(newIso);
                    sb.append(", shutter ");
                    sb.append(oldShutterMs);
                    sb.append(" -> ");
                    sb.append(newShutterMs);
                    sb.append("ms (x");
                    sb.append(ratioText);
                    sb.append(")");
                    AppLog.logInfo("CameraSwitchAe", sb.toString());
                    return;
                }
                return;
            case 1:
                Intrinsics.checkNotNullParameter(controller, "this$0");
                Intrinsics.checkNotNullParameter(first, "$requestedMime");
                Intrinsics.checkNotNullParameter(second, "$actualMime");
                MimeCodecLabel mimeCodecLabel = MimeCodecLabel.INSTANCE;
                // Each MIME string is turned into a display label by MimeCodecLabel before it is
                // put into the message.
                Object requestedLabel = mimeCodecLabel.invoke(first);
                Object actualLabel = mimeCodecLabel.invoke(second);
                StringBuilder sb2 = new StringBuilder("This phone's ");
                sb2.append(requestedLabel);
                sb2.append(" encoder couldn't take this recording, so it's recording ");
                sb2.append(actualLabel);
                sb2.append('.');
                controller.userMessage.setValue(sb2.toString());
                return;
            default:
                Intrinsics.checkNotNullParameter(controller, "this$0");
                Intrinsics.checkNotNullParameter(first, "$encoder");
                Intrinsics.checkNotNullParameter(second, "$why");
                AppLog.logWarning("NorbeRelManager", "Camera2 engine: " + first + " can't record 10-bit (" + second + "); remembered");
                // The encoder is remembered under its own key prefix in the same unstable-config
                // set. Preferences are written only when the entry is new.
                if (controller.unstableConfigs().add("tenbit_encoder|".concat(first))) {
                    controller.context.getSharedPreferences("norberel_prefs", 0).edit().putStringSet("camera2_engine_unstable_configs", CollectionsKt.toSet(controller.unstableConfigs())).apply();
                }
                // The 10-bit decision is re-evaluated first, because compatibility mode may switch
                // on as a result of this new entry.
                controller.reevaluateTenBit();
                if (controller.isTenBitCompatMode()) {
                    SharedPreferences sharedPreferences = controller.context.getSharedPreferences("norberel_prefs", 0);
                    // The start time and reason are stored only once, so later failures keep the
                    // first record.
                    if (!sharedPreferences.contains("tenbit_compat_mode_since")) {
                        sharedPreferences.edit().putString("tenbit_compat_mode_since", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date())).putString("tenbit_compat_mode_reason", first + " " + second).apply();
                    }
                    AppLog.logWarning("NorbeRelManager", "10-bit compatibility mode switched ON for this phone: " + first + " " + second);
                    // The pending flag stays set while recording, so the notice can be delivered
                    // after the take. When idle, it is cleared at once and the user is told now.
                    controller.tenBitCompatPending = true;
                    if (!((Boolean) controller.isRecording.getValue()).booleanValue()) {
                        controller.tenBitCompatPending = false;
                        controller.userMessage.setValue("10-bit compatibility mode is now on for this phone: the new engine's usual 10-bit had problems here. Colour profiles don't apply to 10-bit video.");
                        Function0 onConfigChanged = controller.onConfigChanged;
                        if (onConfigChanged != null) {
                            onConfigChanged.invoke();
                        }
                    }
                    return;
                }
                return;
        }
    }
}
