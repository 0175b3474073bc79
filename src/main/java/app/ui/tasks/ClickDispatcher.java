/*
 * Routes clicks for several camera-screen controls through one listener, choosing the behaviour by
 * kind and casting owner and payload to the types that kind expects. Kinds 0 to 5 set the grid
 * type, open a hidden panel, pause or resume recording, reset a manual control to auto, run an
 * action control, and select a feature. Any other kind selects a settings level. The two
 * constructors differ only in argument order, so a caller must pair each kind with owner and
 * payload of matching types, or the casts in onClick fail.
 */
package app.ui.tasks;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.camera.video.Recording;

import com.google.android.material.card.MaterialCardView;
import app.camera.CameraController;
import app.camera.model.AppLog;
import app.camera.model.AutoManualMode;
import app.camera.model.FocusMode2;
import app.camera.model.GridType;
import app.camera.model.CameraMode2;
import app.camera.settings.ActionControl;
import app.camera.settings.SettingItem;
import app.camera.settings.SettingLevel;
import app.camera.settings.SettingsPanel;
import app.camera2.Camera2Engine;
import app.camera2.CameraEngineTask;
import app.core.Logger;
import com.norberel.app.ui.MainActivity;
import com.norberel.app.ui.actions.FeatureSelector;
import com.norberel.app.ui.settings.SettingsLayoutHelper;

import kotlin.jvm.functions.Function1;

import java.util.Arrays;
import java.util.Locale;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.ranges.IntProgressionIterator;

public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Picks the branch in onClick; any value other than 0 to 5 reaches the settings-level branch.
     */
    public final int kind;
    /**
     * Cast per kind: MainActivity for 0, 2 and 3, LinearLayout for 1, ActionControl for 4,
     * SettingsLayoutHelper for 5, and SettingsPanel otherwise.
     */
    public final Object owner;
    /**
     * Cast per kind: GridType, TextView, MaterialCardView, CameraMode2, SettingsLayoutHelper,
     * SettingItem, or SettingLevel for the default branch.
     */
    public final Object payload;

    @Override
    public final void onClick(View view) {
        // Fallback scroll index for the reset branches; it stays 0 unless a zero EV entry is
        // found.
        int index = 0;
        switch (this.kind) {
            case 0: {
                MainActivity mainActivity = (MainActivity) this.owner;
                GridType gridType = (GridType) this.payload;
                int classInit = MainActivity.$r8$clinit;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                Intrinsics.checkNotNullParameter(gridType, "$type");
                mainActivity.getCameraState().setGridType(gridType);
                return;
            }
            case 1: {
                int classInit = MainActivity.$r8$clinit;
                LinearLayout linearLayout = (LinearLayout) this.owner;
                Intrinsics.checkNotNullParameter(linearLayout, "$panel");
                TextView textView = (TextView) this.payload;
                Intrinsics.checkNotNullParameter(textView, "$toggleButton");
                // Shows the panel and removes the button that opened it from the layout.
                linearLayout.setVisibility(0);
                textView.setVisibility(8);
                return;
            }
            case 2: {
                MaterialCardView materialCardView = (MaterialCardView) this.payload;
                MainActivity mainActivity = (MainActivity) this.owner;
                int classInit = MainActivity.$r8$clinit;
                Intrinsics.checkNotNullParameter(materialCardView, "$this_apply");
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                // Haptic feedback is best effort, so a failure there cannot block the pause or
                // resume.
                try {
                    materialCardView.performHapticFeedback(3);
                } catch (Exception unused) {
                }
                CameraController cameraController = mainActivity.getCameraState().cameraController;
                // Nothing happens unless recording is available. recordingPausedState then picks
                // the branch: true leads to resume, false to pause.
                if (cameraController.recordingAvailable.getValue().booleanValue()) {
                    if (cameraController.recordingPausedState.getValue().booleanValue()) {
                        // Resume needs an active, paused recording that is not stopping; any other
                        // combination ignores the click.
                        if (cameraController.recordingActive.getValue().booleanValue() && cameraController.recordingPaused.getValue().booleanValue() && !cameraController.recordingStopping.getValue().booleanValue()) {
                            Camera2Engine camera2Engine = cameraController.camera2Engine;
                            // Without a live Camera2 engine recording, the CameraX Recording is
                            // resumed directly. With one, an engine task is queued on its GL
                            // thread instead.
                            if (camera2Engine == null || !camera2Engine.recordingLive) {
                                Recording recording = cameraController.recording;
                                if (recording == null) {
                                    return;
                                }
                                try {
                                    recording.resume();
                                } catch (Exception e) {
                                    Logger.logMessage("Resume failed: ", e.getMessage(), "NorbeRelManager");
                                    return;
                                }
                            } else {
                                camera2Engine.postToGlThread(new CameraEngineTask(camera2Engine, 8));
                            }
                            cameraController.recordingPaused.setValue(Boolean.FALSE);
                            // A new segment start is stamped only when a session exists and no
                            // segment is open. The lock keeps this check and the write together.
                            synchronized (cameraController.timingLock) {
                                if (cameraController.session != null && cameraController.segmentStartNanos == 0) {
                                    cameraController.segmentStartNanos = System.nanoTime();
                                }
                            }
                            AppLog.logInfo("NorbeRelManager", "Recording resumed");
                            return;
                        }
                        return;
                    } else if (cameraController.recordingActive.getValue().booleanValue() && !cameraController.recordingPaused.getValue().booleanValue() && !cameraController.recordingStopping.getValue().booleanValue()) {
                        Camera2Engine camera2Engine = cameraController.camera2Engine;
                        if (camera2Engine == null || !camera2Engine.recordingLive) {
                            Recording recording = cameraController.recording;
                            if (recording == null) {
                                return;
                            }
                            try {
                                recording.pause();
                            } catch (Exception e) {
                                // On failure the flags stay unchanged, so the state still reads as
                                // recording.
                                Logger.logMessage("Pause failed: ", e.getMessage(), "NorbeRelManager");
                                return;
                            }
                        } else {
                            camera2Engine.postToGlThread(new CameraEngineTask(camera2Engine, 3));
                        }
                        // The flags are set only after a direct pause succeeded or the engine task
                        // was queued; markPaused then records the pause in the controller.
                        cameraController.pauseRequested = true;
                        cameraController.recordingPaused.setValue(Boolean.TRUE);
                        cameraController.markPaused();
                        // Logs which path paused and the recorded time in seconds with one decimal
                        // in US format. For example, 12345000000 ns prints as 12.3.
                        AppLog.logInfo("NorbeRelManager", "Recording paused (" + ((camera2Engine == null || !camera2Engine.recordingLive) ? "CameraX" : "Camera2 engine") + ") at " + String.format(Locale.US, "%.1f", Arrays.copyOf(new Object[]{Double.valueOf(((double) cameraController.getRecordedDurationNanos()) / 1.0E9d)}, 1)) + "s");
                        return;
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            }
            case 3: {
                int classInit = MainActivity.$r8$clinit;
                CameraMode2 manualControl = (CameraMode2) this.payload;
                Intrinsics.checkNotNullParameter(manualControl, "$mode");
                MainActivity mainActivity = (MainActivity) this.owner;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                // Each mode resets its control to automatic and scrolls its picker to a matching
                // entry. By ordinal: 0 ISO, 1 shutter, 2 focus, 3 white balance, 4 exposure
                // compensation.
                switch (manualControl.ordinal()) {
                    case 0: {
                        mainActivity.setManualMode(false);
                        // Pick the list index whose ISO is closest to the current manual ISO
                        IntProgressionIterator it = (IntProgressionIterator) CollectionsKt.getIndices(mainActivity.isoValues).iterator();
                        // Starts from the first index. With one entry it is taken without
                        // comparison; with an empty list it stays null.
                        Object nearest = null;
                        if (it.hasNext()) {
                            nearest = it.next();
                            if (it.hasNext()) {
                                int intValue = ((Number) nearest).intValue();
                                int intValue2 = mainActivity.isoValues.get(intValue).intValue();
                                Integer value = (Integer) mainActivity.getCameraState().manualIsoState.getValue();
                                // A missing manual ISO counts as 100, and the manual value is read
                                // again for every candidate.
                                int abs = Math.abs(intValue2 - (value != null ? value.intValue() : 100));
                                do {
                                    Object candidate = it.next();
                                    int candidateIndex = ((Number) candidate).intValue();
                                    int candidateIso = mainActivity.isoValues.get(candidateIndex).intValue();
                                    Integer current = (Integer) mainActivity.getCameraState().manualIsoState.getValue();
                                    int candidateAbs = Math.abs(candidateIso - (current != null ? current.intValue() : 100));
                                    // The strict comparison keeps the earlier index on a tie. For
                                    // values 100, 200 and 400 against 300, the distances are 200,
                                    // 100 and 100, so index 1 wins.
                                    if (abs > candidateAbs) {
                                        nearest = candidate;
                                        abs = candidateAbs;
                                    }
                                } while (it.hasNext());
                            }
                        }
                        Integer nearestIndex = (Integer) nearest;
                        // Null only for an empty ISO list, which falls back to index 0.
                        mainActivity.scheduleScrollTo(nearestIndex != null ? nearestIndex.intValue() : index);
                        break;
                    }
                    case 1: {
                        mainActivity.setShutterManualMode(false);
                        // Pick the list index whose exposure time is closest to the current manual one
                        IntProgressionIterator it = (IntProgressionIterator) CollectionsKt.getIndices(mainActivity.shutterValues).iterator();
                        Object nearest = null;
                        if (it.hasNext()) {
                            nearest = it.next();
                            if (it.hasNext()) {
                                int intValue = ((Number) nearest).intValue();
                                long longValue = mainActivity.shutterValues.get(intValue).longValue();
                                Long value = (Long) mainActivity.getCameraState().manualShutterState.getValue();
                                // A missing manual shutter value counts as 16666666. The search
                                // otherwise matches the ISO one, with ties again keeping the
                                // earlier index.
                                long abs = Math.abs(longValue - (value != null ? value.longValue() : 16666666L));
                                do {
                                    Object candidate = it.next();
                                    int candidateIndex = ((Number) candidate).intValue();
                                    long candidateValue = mainActivity.shutterValues.get(candidateIndex).longValue();
                                    Long current = (Long) mainActivity.getCameraState().manualShutterState.getValue();
                                    long candidateAbs = Math.abs(candidateValue - (current != null ? current.longValue() : 16666666L));
                                    if (abs > candidateAbs) {
                                        nearest = candidate;
                                        abs = candidateAbs;
                                    }
                                } while (it.hasNext());
                            }
                        }
                        Integer nearestIndex = (Integer) nearest;
                        // An empty shutter list falls back to index 0.
                        mainActivity.scheduleScrollTo(nearestIndex != null ? nearestIndex.intValue() : index);
                        break;
                    }
                    case 2:
                        // Focus returns to auto and its picker goes to the first entry.
                        mainActivity.getCameraState().setFocusMode(FocusMode2.AUTO);
                        mainActivity.scheduleScrollTo(0);
                        break;
                    case 3: {
                        mainActivity.getCameraState().setWhiteBalanceMode(AutoManualMode.AUTO);
                        // Auto white balance is set both in the shared state and in the
                        // controller. The picker goes to the entry nearest the current kelvin
                        // value, or nearest 5500 when none is set.
                        mainActivity.getCameraState().cameraController.setManualWhiteBalance(false);
                        Integer kelvin = (Integer) mainActivity.getCameraState().whiteBalanceKelvinState.getValue();
                        mainActivity.scheduleScrollTo(mainActivity.findNearestIndex(kelvin != null ? kelvin.intValue() : 5500));
                        break;
                    }
                    case 4: {
                        mainActivity.getCameraState().setExposureCompensation(0);
                        // The picker moves to the position of 0 in evValues, or stays at index 0
                        // when 0 is not listed.
                        int indexOf = mainActivity.evValues.indexOf(0);
                        if (indexOf >= 0) {
                            index = indexOf;
                        }
                        mainActivity.scheduleScrollTo(index);
                        break;
                    }
                    default:
                        break;
                }
                // Runs after every mode, including unknown ordinals.
                mainActivity.updateControlAlphas();
                return;
            }
            case 4: {
                ActionControl actionControl = (ActionControl) this.owner;
                SettingsLayoutHelper settingsLayoutHelper = (SettingsLayoutHelper) this.payload;
                Intrinsics.checkNotNullParameter(actionControl, "$control");
                Intrinsics.checkNotNullParameter(settingsLayoutHelper, "this$0");
                // The control's action runs before the refresh, so the refresh sees its result.
                actionControl.onClick.invoke();
                SettingsPanel settingsPanel = ((MainActivity) settingsLayoutHelper.host).settingsPanel;
                if (settingsPanel != null) {
                    // The refresh is skipped when the host has no settings panel.
                    settingsPanel.refreshDeferred(false);
                    return;
                }
                return;
            }
            case 5: {
                SettingsLayoutHelper settingsLayoutHelper = (SettingsLayoutHelper) this.owner;
                SettingItem settingItem = (SettingItem) this.payload;
                Intrinsics.checkNotNullParameter(settingsLayoutHelper, "this$0");
                Intrinsics.checkNotNullParameter(settingItem, "$setting");
                ((MainActivity) settingsLayoutHelper.host).selectFeatureByKey(new FeatureSelector(4, settingsLayoutHelper), settingItem.key);
                return;
            }
            default: {
                SettingsPanel settingsPanel = (SettingsPanel) this.owner;
                SettingLevel settingLevel = (SettingLevel) this.payload;
                Intrinsics.checkNotNullParameter(settingsPanel, "this$0");
                Intrinsics.checkNotNullParameter(settingLevel, "$entry");
                // The level is stored before the callback and the refresh, so both see the new
                // value.
                settingsPanel.level = settingLevel;
                Function1 resultCallback = settingsPanel.settingsStore;
                if (resultCallback != null) {
                    resultCallback.invoke(settingLevel);
                }
                // This branch passes true to refreshDeferred, while the action-control branch
                // passes false.
                settingsPanel.refreshDeferred(true);
                return;
            }
        }
    }

    public ClickDispatcher(Object owner, int kind, Object payload) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    /**
     * Stores the same three fields as the other constructor, in a different argument order, with
     * owner typed as MainActivity.
     */
    public ClickDispatcher(Object payload, MainActivity mainActivity, int kind) {
        this.kind = kind;
        this.payload = payload;
        this.owner = mainActivity;
    }
}
