package app.camera;

import app.camera.model.AppLog;
import kotlin.jvm.internal.Intrinsics;

/**
 * Runs on the main thread after a broken 10-bit take when a fallback encoder is named: it turns
 * compatibility mode on, so the end of the take tells the user, and keeps the reason.
 */
public final class NoticeTask implements Runnable {
    public final CameraController controller;
    public final String fallback;
    public final String why;
    public final int kind;

    public NoticeTask(CameraController controller, String fallback, String why, int kind) {
        this.controller = controller;
        this.fallback = fallback;
        this.why = why;
        this.kind = kind;
    }

    @Override
    public final void run() {
        CameraController controller = this.controller;
        Intrinsics.checkNotNullParameter(controller, "this$0");
        AppLog.logWarning("NorbeRelManager", "10-bit: falling back to " + this.fallback + ": " + this.why);
        controller.pendingCompatFailure = this.why;
        controller.showCompatNotice = true;
    }
}
