/*
 * Click handler shared by three boost buttons: kind picks which BoostModeAction (0, 1, or
 * otherwise 2) is built and passed to MainActivity.runAfterBoost along with the activity. The
 * click itself changes no camera setting; that happens only when the action is invoked.
 */
package app.ui.tasks;

import android.view.View;

import com.norberel.app.ui.MainActivity;

import app.camera.CameraController;

import kotlin.jvm.internal.Intrinsics;

public final class BoostModeClickListener implements View.OnClickListener {
    /**
     * Copied into the BoostModeAction; any value other than 0 or 1 maps to action kind 2.
     */
    public final int kind;
    public final MainActivity activity;
    public final CameraController camera;

    public BoostModeClickListener(MainActivity mainActivity, CameraController cameraController, int i) {
        this.kind = i;
        this.activity = mainActivity;
        this.camera = cameraController;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        CameraController cameraController = this.camera;
        MainActivity mainActivity = this.activity;
        switch (this.kind) {
            case 0:
                int i2 = MainActivity.DEFAULT_FLAG;
                // Throws a null-pointer exception at once if the listener was built without an
                // activity or a controller.
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                Intrinsics.checkNotNullParameter(cameraController, "$cm");
                // The camera change is wrapped in an action instead of being applied here, so
                // runAfterBoost decides when it takes effect.
                MainActivity.runAfterBoost(mainActivity, new BoostModeAction(mainActivity, cameraController, 0));
                return;
            case 1:
                int i3 = MainActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                Intrinsics.checkNotNullParameter(cameraController, "$cm");
                MainActivity.runAfterBoost(mainActivity, new BoostModeAction(mainActivity, cameraController, 1));
                return;
            default:
                int i4 = MainActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                Intrinsics.checkNotNullParameter(cameraController, "$cm");
                MainActivity.runAfterBoost(mainActivity, new BoostModeAction(mainActivity, cameraController, 2));
                return;
        }
    }
}
