/*
 * Restarts the camera through CameraController.restartCamera with a stored flag and error
 * callback. EngineInvoker posts it with kind 1 on the main executor after running the
 * before-restart hook.
 */
package app.camera;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ErrorCallbackTask implements Runnable {
    public final int kind;
    public final CameraController controller;
    public final boolean flag;
    public final Function1 onError;

    public ErrorCallbackTask(CameraController controller, boolean flag, Function1 onError, int kind) {
        this.kind = kind;
        this.controller = controller;
        this.flag = flag;
        this.onError = onError;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        CameraController controller = this.controller;
        Function1 onError = this.onError;
        // Both kinds take the same path: restartCamera receives the stored flag and the error
        // callback.
        switch (kind) {
            case 0:
                Intrinsics.checkNotNullParameter(controller, "this$0");
                Intrinsics.checkNotNullParameter(onError, "$onError");
                controller.restartCamera(this.flag, onError);
                break;
            default:
                Intrinsics.checkNotNullParameter(controller, "this$0");
                Intrinsics.checkNotNullParameter(onError, "$onError");
                controller.restartCamera(this.flag, onError);
                break;
        }
    }
}
