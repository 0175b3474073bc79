/*
 * Defers two kinds of CameraController work, chosen by the constructor used. Kind 0 schedules a
 * torch-pulse switch-off on the main handler. Kind 1 runs the before-restart hook and then hands
 * the restart to the main executor.
 */
package app.camera;

import kotlin.jvm.functions.Function1;
import androidx.core.content.ContextCompat;
import android.os.Handler;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class EngineInvoker extends Lambda implements Function0 {
    public final int kind;
    public final CameraController controller;
    public final boolean flag;
    public final Object payload;

    /**
     * Kind 1: the third argument is kept as the payload and is later passed on as the restart
     * error callback.
     */
    public EngineInvoker(CameraController controller, boolean flag, Function1 onError) {
        super(0);
        this.kind = 1;
        this.controller = controller;
        this.flag = flag;
        this.payload = onError;
    }

    /**
     * Kind 0: the payload is the pulse id that the posted task compares against the controller's
     * current pulse.
     */
    public EngineInvoker(boolean flag, CameraController controller, String pulseId) {
        super(0);
        this.kind = 0;
        this.flag = flag;
        this.controller = controller;
        this.payload = pulseId;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Nothing is scheduled unless the flag is set and pulses are not suppressed. Any
                // pending pulse runnable is removed first, so only the newest pulse is left to
                // switch the torch off.
                if (this.flag && !this.controller.torchPulseSuppressed) {
                    CameraController controller = this.controller;
                    Runnable runnable = controller.torchPulseRunnable;
                    Handler handler = controller.mainHandler;
                    if (runnable != null) {
                        handler.removeCallbacks(runnable);
                    }
                    CameraController controller2 = this.controller;
                    Runnable pulseOff = new EngineMessageTask(controller2, (String) this.payload, 0);
                    // The runnable is stored on the controller so that a later pulse can cancel
                    // it.
                    controller2.torchPulseRunnable = pulseOff;
                    handler.post(pulseOff);
                }
                return Unit.INSTANCE;
            default:
                Function0 onBeforeRestart = this.controller.onBeforeRestart;
                if (onBeforeRestart != null) {
                    onBeforeRestart.invoke();
                }
                // The restart itself runs on the main executor, after the hook has already been
                // called synchronously.
                ContextCompat.getMainExecutor(this.controller.context).execute(new ErrorCallbackTask(this.controller, this.flag, (Function1) this.payload, 1));
                return Unit.INSTANCE;
        }
    }
}
