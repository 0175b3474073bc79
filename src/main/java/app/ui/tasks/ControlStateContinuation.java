package app.ui.tasks;

import app.camera.model.CaptureMode2;

import app.core.x6;

/**
 * Combines four inputs: enabled, active, capture mode and HDR.
 */
public final class ControlStateContinuation extends B2.i_2 implements I2.s_2 {
    public boolean enabled;
    public boolean active;
    public CaptureMode2 captureMode;
    public boolean hdr;

    @Override
    public final Object b(Object enabled, Object active, Object mode, Object hdr, Object completion) {
        boolean enabledValue = (Boolean) enabled;
        boolean activeValue = (Boolean) active;
        CaptureMode2 modeValue = (CaptureMode2) mode;
        boolean hdrValue = (Boolean) hdr;
        z2.d_2 continuation = (z2.d_2) completion;
        // Arity 5 covers the four values plus the completion.
        ControlStateContinuation state = new ControlStateContinuation(5, continuation);
        state.enabled = enabledValue;
        state.active = activeValue;
        state.captureMode = modeValue;
        state.hdr = hdrValue;
        return state.invokeSuspend(u2.j_2.a);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        A2.a_2 suspended = A2.a_2.COROUTINE_SUSPENDED;
        x6.b(value);
        boolean enabled = this.enabled;
        boolean active = this.active;
        CaptureMode2 captureMode = this.captureMode;
        boolean hdr = this.hdr;
        // The result has three flags, in this order: enabled and in VIDEO mode, active, and
        // enabled with HDR on.
        return v2.j_2.d(new Boolean[]{enabled && captureMode == CaptureMode2.VIDEO, active, enabled && hdr});
    }

    public ControlStateContinuation(int arity, z2.d_2 completion) {
        super(arity, completion);
    }
}
