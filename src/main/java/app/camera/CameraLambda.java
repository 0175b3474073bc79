/*
 * No-argument callback that runs one of seven actions chosen by variant, each casting receiver,
 * firstArg and secondArg to the types that action needs. The actions rebind the camera overlay,
 * scan a saved file, apply stabilisation settings, end a recording, start a premium purchase,
 * close the what's-new sheet and fade info pills. Because of these casts, the constructor
 * arguments must match the chosen variant.
 */
package app.camera;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import app.billing.BillingManager;
import app.camera2.Camera2Engine;
import app.camera2.CameraConfig;
import app.camera2.CameraInfoData;
import app.camera2.GyroStabilizer;
import app.camera2.VideoRecorder;
import app.core.MediaScanner;
import app.ui.tasks.OptionSheet;
import com.norberel.app.ui.MainActivity;

import java.util.List;

public final class CameraLambda extends Lambda implements Function0 {
    public final int variant;
    public final Object receiver;
    public final Object firstArg;
    public final Object secondArg;

    /**
     * Builds variant 4; welcomeSheet is accepted but not stored.
     */
    public CameraLambda(MainActivity activity, Function0 welcomeSheet, Function0 onPremiumUnlocked, BillingManager billing) {
        super(0);
        this.variant = 4;
        this.receiver = activity;
        this.firstArg = onPremiumUnlocked;
        this.secondArg = billing;
    }

    public CameraLambda(Object obj, Object obj2, Object obj3, int i) {
        super(0);
        this.variant = i;
        this.receiver = obj;
        this.firstArg = obj2;
        this.secondArg = obj3;
    }

    @Override
    public final Object invoke() {
        int i = this.variant;
        Object obj = this.firstArg;
        Object obj2 = this.secondArg;
        switch (i) {
            case 0:
                CameraController cameraController = (CameraController) this.receiver;
                // Rebinding is skipped while the controller reports busy. Otherwise the camera is
                // released first, then the overlay is bound with the view from secondArg and the
                // lifecycle owner from firstArg.
                if (!((Boolean) cameraController.busyFlow.getValue()).booleanValue()) {
                    cameraController.releaseCamera();
                    cameraController.bindOverlay((View) obj2, (LifecycleOwner) obj);
                }
                return Unit.INSTANCE;
            case 1:
                CameraController cameraController2 = (CameraController) this.receiver;
                // The file is scanned before the follow-up callback runs, so the scan has already
                // been requested when the callback sees it.
                MediaScanner.scanFile(cameraController2.context, (Uri) obj);
                ((Function0) obj2).invoke();
                return Unit.INSTANCE;
            case 2:
                Camera2Engine camera2Engine = (Camera2Engine) this.receiver;
                CameraConfig cameraConfig = (CameraConfig) obj;
                CameraInfoData cameraInfoData = (CameraInfoData) obj2;
                Camera2Engine.setStabilisation(camera2Engine, cameraConfig.appStab);
                GyroStabilizer gyroStabilizer = camera2Engine.gyroStabiliser;
                Unit unit = Unit.INSTANCE;
                // Non-null camera info arms the stabiliser with that rotation and resets its
                // settled and warm-up flags. Null info clears the rotation but leaves the enabled
                // flag as it was. The branch always returns Unit.
                if (gyroStabilizer != null) {
                    if (cameraInfoData != null) {
                        gyroStabilizer.latestRotation = cameraInfoData;
                        gyroStabilizer.enabled = true;
                        gyroStabilizer.settled = false;
                        gyroStabilizer.warmedUp = false;
                        unit = Unit.INSTANCE;
                    } else {
                        unit = null;
                    }
                    if (unit == null) {
                        gyroStabilizer.latestRotation = null;
                    }
                    unit = Unit.INSTANCE;
                }
                return unit;
            case 3:
                Camera2Engine camera2Engine2 = (Camera2Engine) this.receiver;
                VideoRecorder videoRecorder = (VideoRecorder) obj;
                String str = (String) obj2;
                // Only the recorder that is still active can end the take, so a late callback from
                // an earlier recorder leaves a newer recording running.
                if (camera2Engine2.activeRecording == videoRecorder) {
                    Log.w("Camera2Engine", "Ending the take: " + str);
                    Camera2Engine.finishRecording(camera2Engine2);
                }
                return Unit.INSTANCE;
            case 4:
                // A null callback is stored with expiry 0; otherwise the expiry is now plus 600000
                // ms. The premium upgrade purchase flow starts in either case.
                MainActivity mainActivity = (MainActivity) this.receiver;
                // Remember the callback for ten minutes while the purchase flow runs
                mainActivity.pendingPremiumActionExpiry = (mainActivity.pendingPremiumAction = (Function0) obj) != null ? System.currentTimeMillis() + 600000L : 0L;
                ((BillingManager) obj2).launchPurchaseFlow(mainActivity, "premium_upgrade");
                return Unit.INSTANCE;
            case 5:
                SharedPreferences sharedPreferences = (SharedPreferences) this.receiver;
                // Marks what's-new version 60 as seen before the sheet state is cleared.
                sharedPreferences.edit().putInt("pref_whats_new_last_seen_version", 60).apply();
                MainActivity mainActivity2 = (MainActivity) obj;
                OptionSheet optionSheet = mainActivity2.activeDialog;
                OptionSheet optionSheet2 = (OptionSheet) obj2;
                // Each slot is cleared only if it still holds this sheet, so a newer dialog shown
                // in the meantime survives. Clearing the pending slot also drops its dismiss
                // listener.
                if (optionSheet == optionSheet2) {
                    mainActivity2.activeDialog = null;
                }
                OptionSheet optionSheet3 = mainActivity2.pendingDialog;
                if (optionSheet3 == optionSheet2) {
                    mainActivity2.pendingDialog = null;
                    mainActivity2.dismissListener = null;
                }
                MainActivity.maybeShowEngineTeaser(mainActivity2);
                return Unit.INSTANCE;
            default:
                int flag = MainActivity.DEFAULT_FLAG;
                ((MainActivity) this.receiver).applyTiltInfoPillPositions();
                // Views and target alphas are paired by index: the i-th TextView fades to the i-th
                // value over 150 ms, so the alpha list needs at least as many entries as there are
                // views.
                int i2 = 0;
                for (TextView textView : (List<TextView>) obj) {
                    textView.animate().alpha(((Number) ((List) obj2).get(i2)).floatValue()).setDuration(150L).start();
                    i2++;
                }
                return Unit.INSTANCE;
        }
    }
}
