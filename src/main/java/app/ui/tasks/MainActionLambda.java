/*
 * Runs one of several activity actions chosen by caseIndex, so a single class serves many
 * callbacks. Most cases change the camera view model or hand an ActivityActionRunnable code to the
 * UI thread and return Unit. Cases 2, 3, 13, 15, 17 and 18 return a value instead: a preview rect,
 * a crop rect or null, video settings, a Boolean, a show decision and the isGooglePhone value.
 * Cases 17 and 19 share the boost nudge preferences: 19 records a dismissal and a next-show time,
 * and 17 reads those entries to decide whether the nudge should appear.
 */
package app.ui.tasks;

import android.content.SharedPreferences;
import android.graphics.RectF;

import androidx.appcompat.widget.SwitchCompat;

import app.camera.model.BitDepth;
import app.camera.model.BoostLevel;
import app.camera.model.CameraProfile;
import app.camera.settings.PrefsCache;
import app.camera.settings.SettingsFactory;
import preview.LutGlRenderer;
import com.norberel.app.ui.MainActivity;
import androidx.activity.ComponentDialog;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import kotlin.Pair;
import viewmodel.CameraViewModel;

public final class MainActionLambda extends Lambda implements Function0 {
    /**
     * Fixed for the life of the instance, so every call to invoke performs the same single action.
     */
    public final int caseIndex;
    public final MainActivity activity;

    public MainActionLambda(MainActivity activity, int caseIndex) {
        super(0);
        this.caseIndex = caseIndex;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        // Shared defaults: cropRect stays null in case 3 when no crop is needed, snoozeMs is the
        // interval case 19 keeps from the third dismissal on, and showNudge is case 17's answer
        // unless a check sets it true.
        RectF cropRect = null;
        long snoozeMs = 604800000L;
        boolean showNudge = false;
        switch (this.caseIndex) {
            case 0:
                MainActivity activity0 = this.activity;
                int flag0 = MainActivity.DEFAULT_FLAG;
                CameraViewModel cameraViewModel = activity0.getCameraState();
                // The view model is updated even when the switch is absent; the switch only
                // mirrors the new state when it is present.
                cameraViewModel.setExperimentalEnabled(true);
                SwitchCompat switchCompat = activity0.experimentalSwitch;
                if (switchCompat != null) {
                    switchCompat.setChecked(true);
                }
                return Unit.INSTANCE;
            case 1:
                // Posts action code 10 to the UI thread rather than running it on the calling
                // thread.
                this.activity.runOnUiThread(new ActivityActionRunnable(this.activity, 10));
                return Unit.INSTANCE;
            case 2:
                // Throws UninitializedPropertyAccessException when lutRenderer is unset, rather
                // than returning null.
                LutGlRenderer renderer = this.activity.lutRenderer;
                if (renderer != null) {
                    return renderer.getPreviewRect();
                }
                Intrinsics.throwUninitializedPropertyAccessException("lutRenderer");
                throw null;
            case 3:
                LutGlRenderer renderer2 = this.activity.lutRenderer;
                if (renderer2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("lutRenderer");
                    throw null;
                }
                // The first element is the top and the second the bottom of the visible range,
                // compared below against the renderer's buffer height. Example: with a 1920 by
                // 1080 buffer, a range of 0 to 1080 returns null, while 120 to 960 returns
                // RectF(0, 120, 1920, 960).
                Pair visibleRange = renderer2.getVisibleRange();
                float top = ((Number) visibleRange.getFirst()).floatValue();
                float bottom = ((Number) visibleRange.getSecond()).floatValue();
                // no crop rectangle when the visible range covers the whole buffer height
                if (!(top <= 0.0F) || !(bottom >= renderer2.bufferHeight)) {
                    float right = renderer2.bufferWidth;
                    cropRect = new RectF(0.0F, top, right, bottom);
                }
                return cropRect;
            case 4:
                MainActivity activity4 = this.activity;
                int flag4 = MainActivity.DEFAULT_FLAG;
                // Sets the 10-bit ISO mode to BOOSTED; case 14 does the same for the 8-bit mode
                // and also enables boost.
                activity4.getCameraState().setIsoMode10Bit(BoostLevel.BOOSTED);
                return Unit.INSTANCE;
            case 5:
                MainActivity activity5 = this.activity;
                int flag5 = MainActivity.DEFAULT_FLAG;
                // Resets only the exposure bias; case 6 resets the gamma offset in the same way.
                activity5.getCameraState().norbeRel.setExposureBias(0.0f);
                return Unit.INSTANCE;
            case 6:
                MainActivity activity6 = this.activity;
                int flag6 = MainActivity.DEFAULT_FLAG;
                activity6.getCameraState().norbeRel.setGammaOffset(0.0f);
                return Unit.INSTANCE;
            case 7:
                MainActivity activity7 = this.activity;
                int flag7 = MainActivity.DEFAULT_FLAG;
                CameraViewModel cameraViewModel2 = activity7.getCameraState();
                // Cases 7 and 8 differ only in the profile they set: STANDARD here, NATIVE in the
                // next case.
                cameraViewModel2.setHlgFlavor(CameraProfile.STANDARD);
                return Unit.INSTANCE;
            case 8:
                MainActivity activity8 = this.activity;
                int flag8 = MainActivity.DEFAULT_FLAG;
                activity8.getCameraState().setHlgFlavor(CameraProfile.NATIVE);
                return Unit.INSTANCE;
            case 9:
                MainActivity activity9 = this.activity;
                int flag9 = MainActivity.DEFAULT_FLAG;
                // Raw saving is switched off first whenever boost is active; the bit depth then
                // moves to 10-bit only when it is not already requested, so repeated calls leave
                // it alone.
                if (((Boolean) activity9.getCameraState().boostActive.getValue()).booleanValue()) {
                    activity9.getCameraState().setSaveRaw(false);
                }
                Object value = activity9.getCameraState().requestedBitDepth.getValue();
                BitDepth bitDepth = BitDepth.BIT_10;
                if (value != bitDepth) {
                    activity9.getCameraState().setBitDepth(bitDepth, false);
                }
                return Unit.INSTANCE;
            case 10:
                this.activity.runOnUiThread(new ActivityActionRunnable(this.activity, 13));
                return Unit.INSTANCE;
            case 11:
                this.activity.runOnUiThread(new ActivityActionRunnable(this.activity, 14));
                return Unit.INSTANCE;
            case 12:
                this.activity.runOnUiThread(new ActivityActionRunnable(this.activity, 15));
                return Unit.INSTANCE;
            case 13:
                MainActivity activity13 = this.activity;
                int flag13 = MainActivity.DEFAULT_FLAG;
                return SettingsFactory.buildVideoSettings(activity13.getCameraState(), activity13);
            case 14:
                MainActivity activity14 = this.activity;
                int flag14 = MainActivity.DEFAULT_FLAG;
                CameraViewModel cameraViewModel3 = activity14.getCameraState();
                cameraViewModel3.setIsoMode8Bit(BoostLevel.BOOSTED);
                cameraViewModel3.norbeRel.setBoostEnabled(true);
                return Unit.INSTANCE;
            case 15:
                MainActivity activity15 = this.activity;
                int flag15 = MainActivity.DEFAULT_FLAG;
                return (Boolean) activity15.getCameraState().boostNudgeVisible.getValue();
            case 16:
                // Does nothing when no settings dialog is held.
                ComponentDialog componentDialog = this.activity.appSettings;
                if (componentDialog != null) {
                    componentDialog.dismiss();
                }
                return Unit.INSTANCE;
            case 17:
                MainActivity activity17 = this.activity;
                int flag17 = MainActivity.DEFAULT_FLAG;
                CameraViewModel viewModel = activity17.getCameraState();
                // Premium users, and anyone whose 8-bit ISO mode is already BOOSTED, get false
                // without any preference being read or written.
                if (!((Boolean) viewModel.isPremium.getValue()).booleanValue()
                        && viewModel.isoMode8Bit.getValue() != BoostLevel.BOOSTED) {
                    boolean customProfile = viewModel.profile.getValue() == CameraProfile.CUSTOM;
                    // The CUSTOM profile stamps the current clock time under
                    // boost_nudge_native_last_used_at before the checks below read it.
                    if (customProfile) {
                        PrefsCache usageStore = viewModel.getBoostNudgeStore();
                        usageStore.prefs.edit().putLong("boost_nudge_native_last_used_at", ((Number) usageStore.clock.invoke()).longValue())
                                .apply();
                    }
                    PrefsCache boostNudgeStore = viewModel.getBoostNudgeStore();
                    // A stored seen version that differs from the build version, including the
                    // default -1 when nothing is stored, shows the nudge at once; otherwise it
                    // shows only in 8-bit mode after the recency and schedule checks.
                    if (boostNudgeStore.prefs.getInt("boost_nudge_seen_version", -1) == boostNudgeStore.buildVersion) {
                        if (viewModel.activeBitDepth.getValue() == BitDepth.BIT_8) {
                            // A missing timestamp reads as 0 and so also ends with false.
                            if (!customProfile) {
                                PrefsCache recencyStore = viewModel.getBoostNudgeStore();
                                long lastUsedAt = recencyStore.prefs.getLong("boost_nudge_native_last_used_at", 0L);
                                // only nudge when the last recorded use is at most a week old
                                if (lastUsedAt <= 0L || ((Number) recencyStore.clock.invoke()).longValue() - lastUsedAt > 604800000L) {
                                    return showNudge;
                                }
                            }
                            PrefsCache scheduleStore = viewModel.getBoostNudgeStore();
                            // Example: a next_show_at stored as now plus two days gives false
                            // until that time passes; a missing entry reads as 0, so this check
                            // passes.
                            if (((Number) scheduleStore.clock.invoke()).longValue()
                                    >= scheduleStore.prefs.getLong("boost_nudge_next_show_at", 0L)) {
                                showNudge = true;
                            }
                        }
                    } else {
                        showNudge = true;
                    }
                }
                return showNudge;
            case 18:
                MainActivity activity18 = this.activity;
                int flag18 = MainActivity.DEFAULT_FLAG;
                return activity18.getCameraState().isGooglePhone;
            case 19:
                MainActivity activity19 = this.activity;
                int flag19 = MainActivity.DEFAULT_FLAG;
                PrefsCache dismissStore = activity19.getCameraState().getBoostNudgeStore();
                SharedPreferences prefs = dismissStore.prefs;
                // The count starts from 0 when absent, so the first dismissal stores 1.
                int dismissCount = prefs.getInt("boost_nudge_dismiss_count", 0) + 1;
                SharedPreferences.Editor editor = prefs.edit().putInt("boost_nudge_dismiss_count", dismissCount);
                long now = ((Number) dismissStore.clock.invoke()).longValue();
                // back off: 2 days after the first dismissal, 4 after the second, 7 after that
                if (dismissCount != 1) {
                    if (dismissCount == 2) {
                        snoozeMs = 345600000L;
                    }
                } else {
                    snoozeMs = 172800000L;
                }
                // Also stores the current build version as seen, which takes case 17 off its
                // always-show branch and onto the schedule check. Example: a third dismissal at
                // time t keeps the 604800000 ms default and sets next_show_at to t + 604800000.
                editor.putLong("boost_nudge_next_show_at", now + snoozeMs).putInt("boost_nudge_seen_version", dismissStore.buildVersion)
                        .apply();
                return Unit.INSTANCE;
            case 20:
                MainActivity activity20 = this.activity;
                int flag20 = MainActivity.DEFAULT_FLAG;
                activity20.restorePurchases();
                return Unit.INSTANCE;
            case 21:
                MainActivity activity21 = this.activity;
                activity21.showPickerDialog(activity21.dialogVisible);
                return Unit.INSTANCE;
            case 22:
                MainActivity activity22 = this.activity;
                int flag22 = MainActivity.DEFAULT_FLAG;
                activity22.updateCameraSelector();
                return Unit.INSTANCE;
            default:
                // Every other index, including negatives and values above 22, posts action code 16
                // to the UI thread.
                this.activity.runOnUiThread(new ActivityActionRunnable(this.activity, 16));
                return Unit.INSTANCE;
        }
    }
}
