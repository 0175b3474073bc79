/*
 * Runs one of three UI-side tasks, chosen by kind, with untyped fields cast back per branch. Kind
 * 0 records a camera failure reason on CameraController and, when asked to remember it, stores it
 * as an encoder failure for the affected config. Kind 1 opens a share chooser from MainActivity.
 * Any other kind rebuilds a SettingsPanel's content.
 */
package app.camera;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import app.camera.resolve.CameraResolver;
import app.camera.settings.SettingsPanel;
import app.camera2.CameraConfig;
import app.camera2.Duration;
import com.norberel.app.ui.MainActivity;
import kotlin.jvm.internal.Intrinsics;

public final class UiTask implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final boolean flag;

    public UiTask(int kind, Object first, Object second, boolean flag) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.flag = flag;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        switch (kind) {
            case 0:
                CameraController controller = (CameraController) this.first;
                String reason = (String) this.second;
                boolean remember = this.flag;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                Intrinsics.checkNotNullParameter(reason, "$reason");
                // The reason and the remember flag are stored even when no config is found below.
                controller.lastFailureReason = reason;
                controller.lastFailureRemembered = remember;
                if (remember) {
                    CameraStats cameraStats = controller.cameraStats;
                    CameraConfig config;
                    // The stats config is preferred and the recording config is the fallback. With
                    // neither, the failure is kept only in the two fields above.
                    if (cameraStats == null || (config = cameraStats.config) == null) {
                        config = controller.recordingConfig;
                        if (config == null) {
                            return;
                        }
                    }
                    Log.w("NorbeRelManager", "Camera2 engine: " + CameraResolver.keyOf(config) + " remembered failing: " + reason);
                    // Recorded as ENCODER_FAILED with a zero value and the given reason.
                    controller.recordFailure(config, Duration.ENCODER_FAILED, 0.0d, reason);
                }
                break;
            case 1:
                MainActivity mainActivity = (MainActivity) this.first;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                Intent intent = (Intent) this.second;
                Intrinsics.checkNotNullParameter(intent, "$shareIntent");
                // The flag only picks the chooser title: true gives "Send feedback", false gives
                // "Send Debug Log".
                mainActivity.startActivity(Intent.createChooser(intent, this.flag ? "Send feedback" : "Send Debug Log"));
                break;
            default:
                SettingsPanel settingsPanel = (SettingsPanel) this.first;
                Intrinsics.checkNotNullParameter(settingsPanel, "this$0");
                // The rebuild happens only if the panel still hosts the view the task was created
                // for, so a task posted for an earlier view does nothing.
                if (settingsPanel.hostView == ((View) this.second)) {
                    settingsPanel.rebuildContent(this.flag);
                }
                break;
        }
    }
}
