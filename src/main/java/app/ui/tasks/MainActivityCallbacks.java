/*
 * Single Function1 serving many MainActivity callbacks, picked by the kind given at construction.
 * invoke switches on kind and casts the argument to the type that case expects. It then either
 * returns a computed value or forwards the argument to the camera state, the camera controller or
 * a runnable on the UI thread. Kinds 0, 1, 2 and 17 return a value the caller uses; the rest
 * return Unit. Any kind without its own case, 29 and up or negative, falls to the default branch,
 * which treats the argument as an unlock callback.
 */
package app.ui.tasks;

import android.net.Uri;
import android.view.View;

import androidx.activity.OnBackPressedCallback;

import app.billing.RestoreResult;
import app.core.Logger;
import barcode.ScanResult;
import com.norberel.app.ui.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;
import androidx.constraintlayout.widget.ConstraintLayout;
import viewmodel.CameraViewModel;

public final class MainActivityCallbacks extends Lambda implements Function1 {
    /**
     * Fixed for the object's life. An argument of the wrong type for the kind fails with
     * ClassCastException at the cast.
     */
    public final int kind;
    public final MainActivity activity;

    public MainActivityCallbacks(MainActivity mainActivity, int i) {
        super(1);
        this.kind = i;
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        MainActivity mainActivity = this.activity;
        switch (i) {
            case 0:
                View view = (View) obj;
                Intrinsics.checkNotNullParameter(view, "it");
                // Predicate that keeps every view except the exposure seek bar; a filter using it
                // drops only that one view.
                return Boolean.valueOf(view != mainActivity.exposureSeekBar);
            case 1:
                String str = (String) obj;
                Intrinsics.checkNotNullParameter(str, "it");
                String packageName = mainActivity.getPackageName();
                Intrinsics.checkNotNullExpressionValue(packageName, "getPackageName(...)");
                // Substring test against this app's package name with ignoreCase false, so case
                // must match. Case 2 below does the same test.
                return StringsKt.contains(str, packageName, false);
            case 2:
                String str2 = (String) obj;
                Intrinsics.checkNotNullParameter(str2, "it");
                String packageName2 = mainActivity.getPackageName();
                Intrinsics.checkNotNullExpressionValue(packageName2, "getPackageName(...)");
                return StringsKt.contains(str2, packageName2, false);
            case 3:
                OnBackPressedCallback callback = (OnBackPressedCallback) obj;
                Intrinsics.checkNotNullParameter(callback, "$this$addCallback");
                // When handleBackPress does not consume the press, the activity is finished
                // instead.
                if (!MainActivity.handleBackPress(mainActivity, false, 3)) {
                    mainActivity.finish();
                }
                return Unit.INSTANCE;
            case 4:
                RestoreResult restoreResult = (RestoreResult) obj;
                Intrinsics.checkNotNullParameter(restoreResult, "result");
                // Hands the restore result to a MainUiRunnable of kind 0 through runOnUiThread, so
                // its UI work runs on the main thread.
                mainActivity.runOnUiThread(new MainUiRunnable(mainActivity, 0, restoreResult));
                return Unit.INSTANCE;
            case 5:
                boolean booleanValue = ((Boolean) obj).booleanValue();
                int i2 = MainActivity.DEFAULT_FLAG;
                mainActivity.getCameraState().setEnhancedStabilisation(booleanValue);
                return Unit.INSTANCE;
            case 6:
                boolean booleanValue2 = ((Boolean) obj).booleanValue();
                int i3 = MainActivity.DEFAULT_FLAG;
                mainActivity.setExperimentalEnabled(booleanValue2);
                return Unit.INSTANCE;
            case 7:
                boolean booleanValue3 = ((Boolean) obj).booleanValue();
                int i4 = MainActivity.DEFAULT_FLAG;
                mainActivity.getCameraState().setTestMapEnabled(booleanValue3);
                return Unit.INSTANCE;
            case 8:
                boolean booleanValue4 = ((Boolean) obj).booleanValue();
                int i5 = MainActivity.DEFAULT_FLAG;
                mainActivity.getCameraState().setPureEnabled(booleanValue4);
                return Unit.INSTANCE;
            case 9:
                Boolean bool = (Boolean) obj;
                // Unboxing here only forces a null check, because the boxed value is what gets
                // stored.
                bool.booleanValue();
                int i6 = MainActivity.DEFAULT_FLAG;
                CameraViewModel cameraState = mainActivity.getCameraState();
                // Publishes the value to the HDMI flow first, so updateHdmiPresentation reads the
                // new state.
                cameraState.hdmiFlow.setValue(bool);
                mainActivity.updateHdmiPresentation();
                return Unit.INSTANCE;
            case 10:
                Boolean bool2 = (Boolean) obj;
                boolean booleanValue5 = bool2.booleanValue();
                int i7 = MainActivity.DEFAULT_FLAG;
                CameraViewModel cameraState2 = mainActivity.getCameraState();
                cameraState2.facePriorityAeState.setValue(bool2);
                // Cases 10, 13, 14 and 15 follow one order: update the observable state, persist
                // the flag under its preference key, then copy it onto the controller field. apply
                // writes the preference asynchronously.
                cameraState2.prefs.edit().putBoolean("face_priority_ae", booleanValue5).apply();
                cameraState2.norbeRel.facePriorityAe = booleanValue5;
                return Unit.INSTANCE;
            case 11:
                boolean booleanValue6 = ((Boolean) obj).booleanValue();
                int i8 = MainActivity.DEFAULT_FLAG;
                mainActivity.getCameraState().setForceNoiseReduction(booleanValue6);
                return Unit.INSTANCE;
            case 12:
                float floatValue = ((Number) obj).floatValue();
                int i9 = MainActivity.DEFAULT_FLAG;
                app.camera.CameraController cameraController = mainActivity.getCameraState().norbeRel;
                // Zoom values that arrive while zoomActive is false are dropped, not queued; the
                // float is widened to double for the flow.
                if (cameraController.zoomActive) {
                    cameraController.zoomFlow.setValue((double) floatValue);
                }
                return Unit.INSTANCE;
            case 13:
                Boolean bool3 = (Boolean) obj;
                boolean booleanValue7 = bool3.booleanValue();
                int i10 = MainActivity.DEFAULT_FLAG;
                CameraViewModel cameraState3 = mainActivity.getCameraState();
                cameraState3.lockExposureOnRecordState.setValue(bool3);
                cameraState3.prefs.edit().putBoolean("lock_exposure_on_record", booleanValue7).apply();
                cameraState3.norbeRel.lockExposureOnRecord = booleanValue7;
                return Unit.INSTANCE;
            case 14:
                Boolean bool4 = (Boolean) obj;
                boolean booleanValue8 = bool4.booleanValue();
                int i11 = MainActivity.DEFAULT_FLAG;
                CameraViewModel cameraState4 = mainActivity.getCameraState();
                cameraState4.lockWbOnRecordState.setValue(bool4);
                cameraState4.prefs.edit().putBoolean("lock_wb_on_record", booleanValue8).apply();
                cameraState4.norbeRel.lockWbOnRecord = booleanValue8;
                return Unit.INSTANCE;
            case 15:
                Boolean bool5 = (Boolean) obj;
                boolean booleanValue9 = bool5.booleanValue();
                int i12 = MainActivity.DEFAULT_FLAG;
                CameraViewModel cameraState5 = mainActivity.getCameraState();
                cameraState5.mirrorSelfiePhotosState.setValue(bool5);
                cameraState5.prefs.edit().putBoolean("mirror_selfie_photos", booleanValue9).apply();
                cameraState5.norbeRel.mirrorSelfiePhotos = booleanValue9;
                return Unit.INSTANCE;
            case 16:
                boolean booleanValue10 = ((Boolean) obj).booleanValue();
                int i13 = MainActivity.DEFAULT_FLAG;
                mainActivity.getCameraState().setMirrorSelfieVideos(booleanValue10);
                return Unit.INSTANCE;
            case 17:
                int intValue = ((Number) obj).intValue();
                int i14 = MainActivity.DEFAULT_FLAG;
                // Both sides are 52 dp converted to pixels. All four edges are constrained to the
                // same id, which centres the view on that target at the default bias.
                int width = mainActivity.dpToPx(52);
                int height = mainActivity.dpToPx(52);
                ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(width, height);
                layoutParams.topToTop = intValue;
                layoutParams.bottomToBottom = intValue;
                layoutParams.startToStart = intValue;
                layoutParams.endToEnd = intValue;
                return layoutParams;
            case 18:
                boolean booleanValue11 = ((Boolean) obj).booleanValue();
                int i15 = MainActivity.DEFAULT_FLAG;
                mainActivity.getCameraState().setQhd1440Enabled(booleanValue11);
                // After the QHD flag changes, all switches are refreshed from state.
                mainActivity.refreshSwitches();
                return Unit.INSTANCE;
            case 19:
                ScanResult scanResult = (ScanResult) obj;
                Intrinsics.checkNotNullParameter(scanResult, "result");
                // Scan results go to a MainUiRunnable of kind 1 on the UI thread, the same path
                // restore results take with kind 0.
                mainActivity.runOnUiThread(new MainUiRunnable(mainActivity, 1, scanResult));
                return Unit.INSTANCE;
            case 20:
                boolean booleanValue12 = ((Boolean) obj).booleanValue();
                int i16 = MainActivity.DEFAULT_FLAG;
                mainActivity.getCameraState().setSafeMode(booleanValue12);
                return Unit.INSTANCE;
            case 21:
                boolean booleanValue13 = ((Boolean) obj).booleanValue();
                int i17 = MainActivity.DEFAULT_FLAG;
                mainActivity.getCameraState().setSaveLocation(booleanValue13);
                return Unit.INSTANCE;
            case 22:
                boolean booleanValue14 = ((Boolean) obj).booleanValue();
                int i18 = MainActivity.DEFAULT_FLAG;
                mainActivity.getCameraState().setExtraProfilesEnabled(booleanValue14);
                return Unit.INSTANCE;
            case 23:
                float floatValue2 = ((Number) obj).floatValue();
                int i19 = MainActivity.DEFAULT_FLAG;
                mainActivity.getCameraState().norbeRel.setExposureBias(floatValue2);
                return Unit.INSTANCE;
            case 24:
                float floatValue3 = ((Number) obj).floatValue();
                int i20 = MainActivity.DEFAULT_FLAG;
                mainActivity.getCameraState().norbeRel.setFocusDistance(floatValue3);
                return Unit.INSTANCE;
            case 25:
                int intValue2 = ((Number) obj).intValue();
                // Posts a DelayedScrollTask of kind 6 carrying the index to the UI thread.
                mainActivity.runOnUiThread(new DelayedScrollTask(mainActivity, intValue2, 6));
                return Unit.INSTANCE;
            case 26:
                String str3 = (String) obj;
                Intrinsics.checkNotNullParameter(str3, "err");
                // Kinds 26 and 28 post the same error-toast runnable and differ only in its kind,
                // 0 or 1.
                mainActivity.runOnUiThread(new ErrorToastRunnable(mainActivity, str3, 0));
                return Unit.INSTANCE;
            case 27:
                Uri uri = (Uri) obj;
                // The Uri goes to a MainUiRunnable of kind 2 without the null check applied to the
                // other object arguments.
                mainActivity.runOnUiThread(new MainUiRunnable(mainActivity, 2, uri));
                return Unit.INSTANCE;
            case 28:
                String str4 = (String) obj;
                Intrinsics.checkNotNullParameter(str4, "err");
                mainActivity.runOnUiThread(new ErrorToastRunnable(mainActivity, str4, 1));
                return Unit.INSTANCE;
            default:
                Function0 function0 = (Function0) obj;
                Intrinsics.checkNotNullParameter(function0, "onUnlocked");
                DismissCallback norbeRelManager = DismissCallback.EXPERIMENTAL;
                // Wraps onUnlocked in a NegatedAction of kind 0, then dismisses the sheet tied to
                // the EXPERIMENTAL callback; case 1 of MainActivityResultHandler uses kind 1 with
                // BOOST.
                NegatedAction negatedAction = new NegatedAction(function0, 0);
                MainActivity.dismissSheet(mainActivity, norbeRelManager, negatedAction, 1);
                return Unit.INSTANCE;
        }
    }
}
