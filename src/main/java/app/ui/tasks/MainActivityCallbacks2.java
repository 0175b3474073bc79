/*
 * One class plays three listener roles for the activity: a scroll listener, a window insets
 * listener, and an activity result callback whose branch is chosen by the kind code given at
 * construction. The result branches handle a storage permission result, a location permission
 * result for GPS tagging, a picked save folder, and the camera and microphone permission result.
 * Each path reads or changes shared activity state such as the binding, the camera state and the
 * GPS switch, and reports outcomes with toasts.
 */
package app.ui.tasks;

import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.LifecycleOwnerKt;

import com.norberel.app.ui.MainActivity;

import app.camera.ui.CameraBinding;
import app.core.Logger;
import app.speedtest.model.MediaKind;
import app.speedtest.model.SaveLocationController;
import kotlinx.coroutines.BuildersKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import com.norberel.app.ui.tasks.DelayedAction;

/**
 * Activity callbacks: permission and folder results, scroll locking and window insets.
 */
public final class MainActivityCallbacks2 implements ActivityResultCallback, NestedScrollView.OnScrollChangeListener, OnApplyWindowInsetsListener {

    public final MainActivity activity;
    /**
     * Used only by onActivityResult: 0 is the storage result, 1 the location result, 2 the folder
     * uri, and any other value the camera and microphone result.
     */
    public final int kind;

    public MainActivityCallbacks2(MainActivity mainActivity, int kind) {
        this.kind = kind;
        this.activity = mainActivity;
    }

    @Override
    public final void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        int defaultFlag = MainActivity.DEFAULT_FLAG;
        Intrinsics.checkNotNullParameter(this.activity, "this$0");
        Intrinsics.checkNotNullParameter(nestedScrollView, "v");
        // Pulls the view back to the top while a preview exists and an overlay is shown; for
        // example, scrollY 120 becomes 0. Any callback that scrollTo triggers sees scrollY 0 and
        // does nothing.
        if (scrollY != 0 && this.activity.hasPreview && this.activity.isAnyOverlayShown()) {
            nestedScrollView.scrollTo(0, 0);
        }
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        final int defaultFlag = MainActivity.DEFAULT_FLAG;
        final MainActivity mainActivity = this.activity;
        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        Intrinsics.checkNotNullParameter(view, "<anonymous parameter 0>");
        int portrait = 0;
        // Orientation 1 is Configuration.ORIENTATION_PORTRAIT.
        if (mainActivity.getResources().getConfiguration().orientation == 1) {
            portrait = 1;
        }
        CameraBinding cameraBinding = mainActivity.binding;
        if (cameraBinding != null) {
            // Posted rather than run, so it executes after the current inset pass; a new one is
            // posted on every inset dispatch.
            Runnable delayedAction = new DelayedAction(mainActivity, 29);
            cameraBinding.rootLayout.post(delayedAction);
            // 2 = navigation bars
            Insets barInsets = insets.getInsets(2);
            Intrinsics.checkNotNullExpressionValue(barInsets, "getInsets(...)");
            if (portrait != 0) {
                CameraBinding cameraBinding2 = mainActivity.binding;
                if (cameraBinding2 != null) {
                    // Portrait pads only the bottom navigation bar inset; for example, a 48 px bar
                    // gives bottom padding 48 and zero elsewhere.
                    cameraBinding2.rootLayout.setPadding(0, 0, 0, barInsets.bottom);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            } else {
                CameraBinding cameraBinding3 = mainActivity.binding;
                if (cameraBinding3 != null) {
                    // Landscape pads the left and right bar insets, and top and bottom stay zero.
                    cameraBinding3.rootLayout.setPadding(barInsets.left, 0, barInsets.right, 0);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            }
            // Returned unchanged rather than consumed.
            return insets;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    @Override
    public void onActivityResult(Object result) {
        int cameraGranted = 1;
        int micGranted = 0;
        final MainActivity activity = this.activity;
        switch (this.kind) {
            case 0: {
                Map map = (Map) result;
                int defaultFlag = MainActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // The grant map is not read; the outcome comes from hasCameraPermissions.
                if (activity.hasCameraPermissions()) {
                    Toast.makeText(activity, "Storage access allowed. Tap the shutter again.", 0).show();
                    // State collection starts only on this success path.
                    activity.startStateCollection();
                    return;
                } else {
                    Toast.makeText(activity, activity.storageDeniedMessage, 1).show();
                    return;
                }
            }
            case 1: {
                Map permissions = (Map) result;
                int defaultFlag = MainActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(permissions, "permissions");
                Collection values = permissions.values();
                // Enable GPS tagging as soon as any location permission was granted.
                anyGranted: {
                    // An empty map skips the loop and falls to the denial path below, as does a
                    // map whose values are all false.
                    if (!(values instanceof Collection) || !values.isEmpty()) {
                        Iterator it = values.iterator();
                        do {
                            if (!it.hasNext()) {
                                break anyGranted;
                            }
                        } while (!((Boolean) it.next()).booleanValue());
                        // The first true value is enough; for example, one granted and one denied
                        // still enables tagging.
                        activity.getCameraState().setGpsTagging(true);
                        return;
                    }
                }
                SwitchCompat gpsSwitch = activity.gpsTagSwitch;
                if (gpsSwitch != null) {
                    // The listener is detached while unchecking so the reset does not fire
                    // gpsTagSwitchListener, then reattached.
                    gpsSwitch.setOnCheckedChangeListener(null);
                    gpsSwitch.setChecked(false);
                    gpsSwitch.setOnCheckedChangeListener(activity.gpsTagSwitchListener);
                }
                Toast.makeText(activity, "Location permission is required for GPS tagging", 1).show();
                return;
            }
            case 2: {
                Uri uri = (Uri) result;
                int defaultFlag = MainActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // A null uri, which the folder picker returns when nothing is chosen, leaves
                // everything unchanged.
                if (uri == null) {
                    return;
                }
                // Chosen before the permission call: VIDEO targets the video save location, and
                // every other pending kind, null included, targets the photo one.
                SaveLocationController saveLocationController = activity.pendingMediaKind == MediaKind.VIDEO ? activity.getCameraState().controller.videoSaveLocation : activity.getCameraState().controller.photoSaveLocation;
                try {
                    // Flag 3 asks for persistent read and write access (1 | 2). A failure is
                    // logged and shown in a toast, and the method returns before any job is
                    // launched.
                    activity.getContentResolver().takePersistableUriPermission(uri, 3);
                } catch (Exception e) {
                    Logger.log("Folder permission not granted: ", e.getMessage(), "MainActivity");
                    Toast.makeText(activity, "That folder cannot be saved to. Pick another one.", 1).show();
                    return;
                }
                // The save location, activity and uri go to a job in the lifecycle scope, so the
                // job ends with the activity's lifecycle.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> ApplyStorageLocationJobKt.applyStorageLocationJob(saveLocationController, activity, uri, continuation));
                return;
            }
            default: {
                Map map = (Map) result;
                int defaultFlag = MainActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                if (ContextCompat.checkSelfPermission(activity, "android.permission.CAMERA") != 0) {
                    cameraGranted = 0;
                }
                if (ContextCompat.checkSelfPermission(activity, "android.permission.RECORD_AUDIO") == 0) {
                    micGranted = 1;
                }
                // A granted camera starts the preview whatever the microphone and storage state;
                // at most one toast then names what is missing: both, microphone only, or storage
                // only.
                if (cameraGranted != 0) {
                    activity.startPreview();
                    boolean hasCameraPermissions = activity.hasCameraPermissions();
                    if (micGranted == 0 && !hasCameraPermissions) {
                        Toast.makeText(activity, "No microphone or storage access: nothing can be saved until storage is allowed", 1).show();
                    } else if (micGranted == 0) {
                        Toast.makeText(activity, "No microphone access: videos will be silent", 1).show();
                    } else if (!hasCameraPermissions) {
                        Toast.makeText(activity, activity.storageDeniedMessage, 1).show();
                    }
                    // Returns unless storage is available and getLegacyStoragePermissions is
                    // non-empty; for example, an empty array skips startStateCollection even with
                    // storage allowed.
                    if (!hasCameraPermissions || !(!(MainActivity.getLegacyStoragePermissions().length == 0))) {
                        return;
                    }
                    activity.startStateCollection();
                    return;
                }
                // Without camera permission nothing starts, whatever the microphone state.
                Toast.makeText(activity, "Camera permission required", 1).show();
                return;
            }
        }
    }
}
