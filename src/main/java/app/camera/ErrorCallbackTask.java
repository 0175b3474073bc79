package app.camera;

import J2.Intrinsics;

/**
 * Restarts the camera with flag and onError. Both kind values do the same thing; EngineInvoker
 * posts this task with kind 1.
 */
public final class ErrorCallbackTask implements Runnable {
    public final int kind;
    public final CameraController controller;
    public final boolean flag;
    public final I2.l_2 onError;

    public ErrorCallbackTask(CameraController controller, boolean flag, I2.l_2 onError, int kind) {
        this.kind = kind;
        this.controller = controller;
        this.flag = flag;
        this.onError = onError;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        CameraController controller = this.controller;
        I2.l_2 onError = this.onError;
        switch (kind) {
            case 0:
                Intrinsics.e("this$0", controller);
                Intrinsics.e("$onError", onError);
                controller.restartCamera(this.flag, onError);
                break;
            default:
                Intrinsics.e("this$0", controller);
                Intrinsics.e("$onError", onError);
                controller.restartCamera(this.flag, onError);
                break;
        }
    }
}
