/*
 * Broadcast receiver that, when built with id 0, turns intent extras into live camera tuning:
 * shutter speed, master, blue and red tone curves, EV values, the HDR highlight target, white
 * balance, the boost scenario and the boost overrides. Each setting is applied only when its extra
 * is present, and the outcome is logged through AppLog. Extras are handled in a fixed order inside
 * onReceive. Writes go to the CameraController held by the activity's camera state, and some are
 * also saved in its prefs. Every id-0 broadcast ends by posting one UI action to the activity,
 * while any other id only posts a different action. parseCurve is the shared parser for the
 * clamped curve extras.
 */
package app.ui.tasks;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import app.camera.CameraController;
import app.camera.model.AppLog;
import app.camera.model.AutoManualMode;
import app.camera.model.ExposureMode;
import app.camera.model.LightingCondition;

import kotlin.collections.EmptyList;
import kotlin.collections.CollectionsKt;

import com.norberel.app.ui.MainActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlin.Pair;

public final class DebugTestMapReceiver extends BroadcastReceiver {
    /**
     * Chooses the branch in onReceive: 0 runs the whole extras handler, and any other value only
     * posts action 11 to the UI thread.
     */
    public final int receiverId;
    public final MainActivity activity;

    public DebugTestMapReceiver(MainActivity mainActivity, int i) {
        this.receiverId = i;
        this.activity = mainActivity;
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        final MainActivity mainActivity = this.activity;
        // Both checks throw at once if either argument is null, before any setting is touched.
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");
        switch (this.receiverId) {
            case 0:
                // Debug hook: applies tone-map, exposure and boost test settings from the broadcast extras
                final int i = MainActivity.DEFAULT_FLAG;
                // All later curve, EV, HDR and boost writes in this branch go to this one
                // controller reference.
                final CameraController camera = mainActivity.getCameraState().camera;
                // -1 stands for an absent extra, and only values above zero are applied, so 0 or a
                // negative nanosecond count is ignored without a log line.
                final long longExtra = intent.getLongExtra("shutternanos", -1L);
                if (longExtra > 0) {
                    ExposureMode exposureMode2 = (ExposureMode) mainActivity.getCameraState().exposureMode.getValue();
                    // The mode is switched to MANUAL_SHUTTER only when it is neither MANUAL nor
                    // MANUAL_SHUTTER, so an existing MANUAL mode is left as it is.
                    if (exposureMode2 != ExposureMode.MANUAL && exposureMode2 != ExposureMode.MANUAL_SHUTTER) {
                        mainActivity.getCameraState().setExposureMode(ExposureMode.MANUAL_SHUTTER);
                    }
                    // The start time is taken before setShutterSpeed, so the DIAG log line reports
                    // how many milliseconds that call took.
                    final long longValue = System.currentTimeMillis();
                    mainActivity.getCameraState().setShutterSpeed(longExtra);
                    AppLog.logInfo("MainActivity", "DIAG setShutterSpeed(" + longExtra + ") called at " + longValue
                            + ", returned after " + (System.currentTimeMillis() - longValue) + "ms");
                }
                // curveraw keeps points exactly as sent, unlike curve, which goes through
                // parseCurve's clamping. For example, "0:0,0.6:0.4,0.5:0.9" yields
                // [0,0,0.6,0.4,0.5,0.9], three points, with x going backwards.
                final String stringExtra = intent.getStringExtra("curveraw");
                if (stringExtra != null) {
                    ArrayList arrayList = new ArrayList();
                    boolean valid = true;
                    // Each comma-separated item is split on ':' and only its first two fields are
                    // read, so "1:2:3" counts as the point (1,2).
                    for (Object str : StringsKt.split(stringExtra, new String[]{","}, false, 0)) {
                        List split = StringsKt.split((String) str, new String[]{":"}, false, 0);
                        String str2 = (String) CollectionsKt.getOrNull(split, 0);
                        Float parse = str2 != null ? StringsKt.toFloatOrNull(str2) : null;
                        String str3 = (String) CollectionsKt.getOrNull(split, 1);
                        Float parse2 = str3 != null ? StringsKt.toFloatOrNull(str3) : null;
                        // A missing or non-numeric coordinate rejects the whole string, and the
                        // points read so far are dropped. This includes the empty item left by a
                        // trailing comma, as in "0:0,1:1,".
                        if (parse == null || parse2 == null) {
                            valid = false;
                            break;
                        }
                        arrayList.add(parse);
                        arrayList.add(parse2);
                    }
                    // Size 4 means two points, the fewest accepted, so a single valid point also
                    // ends in the warning.
                    if (valid && arrayList.size() >= 4) {
                        camera.setCurve(CollectionsKt.toFloatArray(arrayList));
                        AppLog.logInfo("MainActivity", "debugTestMapReceiver: RAW (unclamped) curve applied (" + (arrayList.size() / 2) + " points)");
                    } else {
                        AppLog.logWarning("MainActivity", "debugTestMapReceiver: bad curveraw extra, ignored: " + stringExtra);
                    }
                }
                String stringExtra2 = intent.getStringExtra("curve");
                if (stringExtra2 != null) {
                    // The exact, case-sensitive text "default" clears the master curve by passing
                    // null, and no log line is written for this reset.
                    if (stringExtra2.equals("default")) {
                        camera.setCurve(null);
                    } else {
                        final float[] parseCurve = DebugTestMapReceiver.parseCurve(stringExtra2);
                        if (parseCurve != null) {
                            camera.setCurve(parseCurve);
                            AppLog.logInfo("MainActivity", "debugTestMapReceiver: curve applied (" + (parseCurve.length / 2) + " points)");
                        } else {
                            AppLog.logWarning("MainActivity", "debugTestMapReceiver: bad curve extra, ignored: " + stringExtra2);
                        }
                    }
                }
                // curveB, and curveR below, follow the same rules as curve: "default" passes null,
                // and otherwise parseCurve must return at least two clamped points or the extra is
                // logged and ignored.
                String stringExtra3 = intent.getStringExtra("curveB");
                if (stringExtra3 != null) {
                    if (stringExtra3.equals("default")) {
                        camera.setBlueCurve(null);
                        AppLog.logInfo("MainActivity", "debugTestMapReceiver: Blue curve reset to match Red/Green");
                    } else {
                        final float[] parseCurve2 = DebugTestMapReceiver.parseCurve(stringExtra3);
                        if (parseCurve2 != null) {
                            camera.setBlueCurve(parseCurve2);
                            AppLog.logInfo("MainActivity", "debugTestMapReceiver: Blue curve applied (" + (parseCurve2.length / 2) + " points)");
                        } else {
                            AppLog.logWarning("MainActivity", "debugTestMapReceiver: bad curveB extra, ignored: " + stringExtra3);
                        }
                    }
                }
                String stringExtra4 = intent.getStringExtra("curveR");
                if (stringExtra4 != null) {
                    if (stringExtra4.equals("default")) {
                        camera.setRedCurve(null);
                        AppLog.logInfo("MainActivity", "debugTestMapReceiver: Red curve reset to match Green");
                    } else {
                        final float[] parseCurve3 = DebugTestMapReceiver.parseCurve(stringExtra4);
                        if (parseCurve3 != null) {
                            camera.setRedCurve(parseCurve3);
                            AppLog.logInfo("MainActivity", "debugTestMapReceiver: Red curve applied (" + (parseCurve3.length / 2) + " points)");
                        } else {
                            AppLog.logWarning("MainActivity", "debugTestMapReceiver: bad curveR extra, ignored: " + stringExtra4);
                        }
                    }
                }
                // hasExtra is checked first so that getFloatExtra's 0.0 fallback is never applied
                // when the extra is absent. If the extra exists with a non-float type, 0.0 is
                // applied.
                if (intent.hasExtra("ev8")) {
                    camera.setEv8(intent.getFloatExtra("ev8", 0.0f));
                }
                if (intent.hasExtra("evhdr")) {
                    camera.setEvHdr(intent.getFloatExtra("evhdr", 0.0f));
                }
                // Besides setting the field, the value is saved under
                // test_map_hdr_highlight_target and refresh() is called. The 55.0 fallback is used
                // only when the extra exists but is not a float.
                if (intent.hasExtra("hdrtarget")) {
                    final float floatExtra = intent.getFloatExtra("hdrtarget", 55.0f);
                    camera.hdrHighlightTarget = floatExtra;
                    SharedPreferences.Editor edit = camera.prefs().edit();
                    edit.putFloat("test_map_hdr_highlight_target", floatExtra);
                    // apply() commits the edit in the background and returns at once, while the
                    // field above already holds the new value.
                    edit.apply();
                    camera.refresh();
                }
                // White balance is put in MANUAL before the kelvin is set, and a non-int extra
                // falls back to 5500.
                if (intent.hasExtra("kelvin")) {
                    final int intExtra = intent.getIntExtra("kelvin", 5500);
                    mainActivity.getCameraState().setWhiteBalanceMode(AutoManualMode.MANUAL);
                    mainActivity.getCameraState().setKelvin(intExtra);
                    AppLog.logInfo("MainActivity", "debugTestMapReceiver: WB set to manual " + intExtra + "K");
                }
                // Only the presence of wbauto matters. Because it is handled after kelvin, a
                // broadcast carrying both ends in AUTO white balance.
                if (intent.hasExtra("wbauto")) {
                    mainActivity.getCameraState().setWhiteBalanceMode(AutoManualMode.AUTO);
                    AppLog.logInfo("MainActivity", "debugTestMapReceiver: WB set to Auto");
                }
                final String stringExtra5 = intent.getStringExtra("boostscenario");
                if (stringExtra5 != null) {
                    // Lowercasing with Locale.ROOT makes the match case-insensitive without
                    // device-locale rules, so "INDOOR" and "Indoor" both select INDOOR.
                    String lowerCase = stringExtra5.toLowerCase(Locale.ROOT);
                    Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
                    LightingCondition scenario;
                    if (lowerCase.equals("indoor")) {
                        scenario = LightingCondition.INDOOR;
                    } else if (lowerCase.equals("outdoor")) {
                        scenario = LightingCondition.OUTDOOR;
                    } else {
                        scenario = null;
                    }
                    // Anything other than indoor or outdoor leaves scenario null and changes
                    // nothing. A match turns auto-detect off before the forced scenario is set.
                    if (scenario != null) {
                        camera.setBoostAutoDetect(false);
                        camera.setBoostedScenario(scenario);
                        AppLog.logInfo("MainActivity", "debugTestMapReceiver: boostedScenario = " + scenario + " (auto-detect disabled)");
                    } else {
                        AppLog.logWarning("MainActivity", "debugTestMapReceiver: bad boostscenario extra, ignored: " + stringExtra5);
                    }
                }
                // Accepts on or off in any letter case, and any other value only logs a warning.
                String stringExtra6 = intent.getStringExtra("boostscenarioauto");
                if (stringExtra6 != null) {
                    String lowerCase2 = stringExtra6.toLowerCase(Locale.ROOT);
                    Intrinsics.checkNotNullExpressionValue(lowerCase2, "toLowerCase(...)");
                    if (lowerCase2.equals("on")) {
                        camera.setBoostAutoDetect(true);
                        AppLog.logInfo("MainActivity", "debugTestMapReceiver: boostedScenarioAutoDetect = true");
                    } else if (lowerCase2.equals("off")) {
                        camera.setBoostAutoDetect(false);
                        AppLog.logInfo("MainActivity", "debugTestMapReceiver: boostedScenarioAutoDetect = false");
                    } else {
                        AppLog.logWarning("MainActivity", "debugTestMapReceiver: bad boostscenarioauto extra, ignored: " + stringExtra6);
                    }
                }
                // The boost overrides below go to the outdoor or indoor set, depending on the current scenario
                final boolean z = camera.lightingCondition == LightingCondition.OUTDOOR;
                // Each boost override writes a field and a prefs key for the set chosen by z:
                // outdoor keys have no prefix and indoor keys start with indoor_. If the extra is
                // present but not a float, 100.0 is used.
                if (intent.hasExtra("boostlum")) {
                    final float floatExtra2 = intent.getFloatExtra("boostlum", 100.0f);
                    if (z) {
                        camera.outdoorBaseTargetLuminance = Float.valueOf(floatExtra2);
                        SharedPreferences.Editor edit2 = camera.prefs().edit();
                        edit2.putFloat("boosted_base_target_luminance_override", floatExtra2);
                        edit2.apply();
                    } else {
                        camera.indoorBaseTargetLuminance = Float.valueOf(floatExtra2);
                        SharedPreferences.Editor edit3 = camera.prefs().edit();
                        edit3.putFloat("indoor_boosted_base_target_luminance_override", floatExtra2);
                        edit3.apply();
                    }
                    AppLog.logInfo("MainActivity", "debugTestMapReceiver: " + camera.lightingCondition + " baseTargetLuminanceOverride = " + floatExtra2);
                }
                // putFloat takes a primitive, so the reset is stored in prefs as NaN while the
                // in-memory field becomes null.
                if (intent.hasExtra("boostlumdefault")) {
                    if (z) {
                        camera.outdoorBaseTargetLuminance = null;
                        SharedPreferences.Editor edit4 = camera.prefs().edit();
                        edit4.putFloat("boosted_base_target_luminance_override", Float.NaN);
                        edit4.apply();
                    } else {
                        camera.indoorBaseTargetLuminance = null;
                        SharedPreferences.Editor edit5 = camera.prefs().edit();
                        edit5.putFloat("indoor_boosted_base_target_luminance_override", Float.NaN);
                        edit5.apply();
                    }
                    AppLog.logInfo("MainActivity", "debugTestMapReceiver: " + camera.lightingCondition + " baseTargetLuminanceOverride reset to default");
                }
                // Split between outdoor and indoor the same way as boostlum, and a non-int
                // boostiso extra falls back to 12.
                if (intent.hasExtra("boostiso")) {
                    final int intExtra2 = intent.getIntExtra("boostiso", 12);
                    if (z) {
                        camera.outdoorMinIso = Integer.valueOf(intExtra2);
                        SharedPreferences.Editor edit6 = camera.prefs().edit();
                        edit6.putInt("boosted_min_iso_override", intExtra2);
                        edit6.apply();
                    } else {
                        camera.indoorMinIso = Integer.valueOf(intExtra2);
                        SharedPreferences.Editor edit7 = camera.prefs().edit();
                        edit7.putInt("indoor_boosted_min_iso_override", intExtra2);
                        edit7.apply();
                    }
                    AppLog.logInfo("MainActivity", "debugTestMapReceiver: " + camera.lightingCondition + " minIsoOverride = " + intExtra2);
                }
                if (intent.hasExtra("boostisodefault")) {
                    if (z) {
                        camera.outdoorMinIso = null;
                        SharedPreferences.Editor edit8 = camera.prefs().edit();
                        // Integer.MIN_VALUE is the stored form of a reset, matching NaN for
                        // luminance, while the field itself becomes null.
                        edit8.putInt("boosted_min_iso_override", Integer.MIN_VALUE);
                        edit8.apply();
                    } else {
                        camera.indoorMinIso = null;
                        SharedPreferences.Editor edit9 = camera.prefs().edit();
                        edit9.putInt("indoor_boosted_min_iso_override", Integer.MIN_VALUE);
                        edit9.apply();
                    }
                    AppLog.logInfo("MainActivity", "debugTestMapReceiver: " + camera.lightingCondition + " minIsoOverride reset to default");
                }
                // Parsed like curveraw, but into (x, y) Pair objects with no clamping and no
                // two-point minimum. For example, "0.2:1.5,0.8:1" gives [(0.2, 1.5), (0.8, 1.0)],
                // which replaces the correction curve of the current set.
                final String stringExtra7 = intent.getStringExtra("boostcurve");
                if (stringExtra7 != null) {
                    final ArrayList arrayList2 = new ArrayList();
                    boolean valid2 = true;
                    for (Object str4 : StringsKt.split(stringExtra7, new String[]{","}, false, 0)) {
                        List split2 = StringsKt.split((String) str4, new String[]{":"}, false, 0);
                        String str5 = (String) CollectionsKt.getOrNull(split2, 0);
                        Float parse3 = str5 != null ? StringsKt.toFloatOrNull(str5) : null;
                        String str6 = (String) CollectionsKt.getOrNull(split2, 1);
                        Float parse4 = str6 != null ? StringsKt.toFloatOrNull(str6) : null;
                        if (parse3 == null || parse4 == null) {
                            valid2 = false;
                            break;
                        }
                        arrayList2.add(new Pair(parse3, parse4));
                    }
                    if (!valid2 || arrayList2.isEmpty()) {
                        AppLog.logWarning("MainActivity", "debugTestMapReceiver: bad boostcurve extra, ignored: " + stringExtra7);
                    } else {
                        if (z) {
                            camera.setOutdoorCorrectionCurve(arrayList2);
                        } else {
                            camera.setIndoorCorrectionCurve(arrayList2);
                        }
                        AppLog.logInfo("MainActivity", "debugTestMapReceiver: " + camera.lightingCondition + " correctionCurve = " + arrayList2);
                    }
                }
                // Clearing passes an empty list rather than null, and only for the set that z
                // selects, so the other set keeps its curve.
                if (intent.hasExtra("boostcurveclear")) {
                    EmptyList emptyList = EmptyList.INSTANCE;
                    if (z) {
                        camera.setOutdoorCorrectionCurve(emptyList);
                    } else {
                        camera.setIndoorCorrectionCurve(emptyList);
                    }
                    AppLog.logInfo("MainActivity", "debugTestMapReceiver: boostedCorrectionCurve cleared");
                }
                // Runs after every id-0 broadcast, even one with no recognized extras, so action 3
                // is posted exactly once per broadcast.
                mainActivity.runOnUiThread(new ActivityActionRunnable(mainActivity, 3));
                return;
            default:
                mainActivity.runOnUiThread(new ActivityActionRunnable(mainActivity, 11));
                return;
        }
    }

    // Parses "x:y,x:y,..." into a flat array; each point is clamped so the curve never decreases
    public static final float[] parseCurve(String sv) {
        // Example: "0:0,0.5:0.3,0.4:0.6,1:1" gives (0,0), then (0.5,0.3), then (max(0.4,0.5),
        // max(0.6,0.3)) = (0.5,0.6), then (1,1). Each coordinate is clamped on its own, so neither
        // x nor y ever falls below the point before it.
        ArrayList arrayList = new ArrayList();
        Iterator it = StringsKt.split(sv, new String[]{","}, false, 0).iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            // Only the first two ':' fields are read, and any further fields are ignored.
            List split = StringsKt.split((String) it.next(), new String[]{":"}, false, 0);
            String str = (String) CollectionsKt.getOrNull(split, 0);
            Float parse = str != null ? StringsKt.toFloatOrNull(str) : null;
            String str2 = (String) CollectionsKt.getOrNull(split, 1);
            Float parse2 = str2 != null ? StringsKt.toFloatOrNull(str2) : null;
            if (parse != null && parse2 != null) {
                if (!arrayList.isEmpty()) {
                    // The last stored pair is the already clamped previous point, so clamping
                    // carries forward: after (0.5,0.6), the input (0.2,0.1) becomes (0.5,0.6)
                    // again.
                    float floatValue = ((Number) arrayList.get(arrayList.size() - 2)).floatValue();
                    float floatValue2 = ((Number) arrayList.get(arrayList.size() - 1)).floatValue();
                    arrayList.add(Float.valueOf(Math.max(parse.floatValue(), floatValue)));
                    arrayList.add(Float.valueOf(Math.max(parse2.floatValue(), floatValue2)));
                } else {
                    arrayList.add(parse);
                    arrayList.add(parse2);
                }
            } else {
                // A malformed item, including an empty one from a trailing comma, makes the whole
                // result null instead of skipping that point.
                return null;
            }
        }
        // Fewer than two points returns null, which callers log as a bad extra; callers handle
        // "default" before calling this method.
        if (arrayList.size() >= 4) {
            return CollectionsKt.toFloatArray(arrayList);
        }
        return null;
    }
}
