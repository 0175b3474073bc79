/*
 * Reports an error on the activity in one of three ways chosen by kind. Kind 0 re-enables the
 * controls and the audit sweep button and then shows a long toast. Kind 1 resets the capture UI,
 * hides the overlay and re-enables the controls before a short toast. Any other value shows the
 * message as given in a short toast.
 */
package app.ui.tasks;

import android.widget.Toast;

import com.norberel.app.ui.MainActivity;

import app.camera.ui.CameraBinding;
import kotlin.jvm.internal.Intrinsics;

public final class ErrorToastRunnable implements Runnable {
    public final int kind;
    public final MainActivity activity;
    public final String error;

    /**
     * Arguments come in the order activity, message, kind.
     */
    public ErrorToastRunnable(MainActivity mainActivity, String str, int i) {
        this.kind = i;
        this.activity = mainActivity;
        this.error = str;
    }

    @Override
    public final void run() {
        String str = this.error;
        MainActivity mainActivity = this.activity;
        switch (this.kind) {
            case 0: {
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                // Both the activity and the message are checked before any UI changes, so a null
                // message throws before the controls are re-enabled.
                Intrinsics.checkNotNullParameter(str, "$err");
                int i = MainActivity.DEFAULT_FLAG;
                mainActivity.setControlsEnabled(true);
                CameraBinding cameraBinding = mainActivity.binding;
                if (cameraBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                cameraBinding.auditSweepButton.setEnabled(true);
                CameraBinding cameraBinding2 = mainActivity.binding;
                if (cameraBinding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // Full opacity is restored along with enabling, so the button looks active again.
                cameraBinding2.auditSweepButton.setAlpha(1.0f);
                Toast.makeText(mainActivity, "Audit Sweep Error: ".concat(str), 1).show();
                return;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                Intrinsics.checkNotNullParameter(str, "$err");
                int i = MainActivity.DEFAULT_FLAG;
                // The capture UI is reset and the overlay hidden (8 is View.GONE) before controls
                // are re-enabled and the short toast shown.
                mainActivity.resetCaptureUi();
                CameraBinding cameraBinding = mainActivity.binding;
                if (cameraBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                cameraBinding.captureOverlay.setVisibility(8);
                mainActivity.setControlsEnabled(true);
                Toast.makeText(mainActivity, "Capture error: ".concat(str), 0).show();
                return;
            }
            default:
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                Intrinsics.checkNotNullParameter(str, "$error");
                // The default branch shows the message with no prefix.
                Toast.makeText(mainActivity, str, 0).show();
                return;
        }
    }
}
