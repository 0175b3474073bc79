/*
 * Combines four flow values (an enabled flag, an active flag, a capture mode and an HDR flag) into
 * a three-element Boolean list: whether the video control applies, the active flag unchanged, and
 * whether the HDR control applies. invoke copies its arguments into a fresh instance and runs
 * invokeSuspend at once, which never suspends and returns the list directly.
 */
package app.ui.tasks;

import app.camera.model.CaptureMode2;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function5;

public final class ControlStateContinuation extends SuspendLambda implements Function5<Object, Object, Object, Object, Object, Object> {
    public boolean enabled;
    public boolean active;
    public CaptureMode2 captureMode;
    public boolean hdr;

    @Override
    public final Object invoke(Object enabled, Object active, Object mode, Object hdr, Object completion) {
        boolean enabledValue = (Boolean) enabled;
        boolean activeValue = (Boolean) active;
        CaptureMode2 modeValue = (CaptureMode2) mode;
        boolean hdrValue = (Boolean) hdr;
        Continuation continuation = (Continuation) completion;
        // A new instance per call keeps each combined emission's values separate from the
        // receiver; arity 5 counts the four values plus the completion.
        ControlStateContinuation state = new ControlStateContinuation(5, continuation);
        state.enabled = enabledValue;
        state.active = activeValue;
        state.captureMode = modeValue;
        state.hdr = hdrValue;
        return state.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(value);
        boolean enabled = this.enabled;
        boolean active = this.active;
        CaptureMode2 captureMode = this.captureMode;
        boolean hdr = this.hdr;
        // Example: enabled=true, mode VIDEO, hdr=false gives [true, active, false]; with
        // enabled=false the first and third entries are false whatever the mode or HDR flag.
        return CollectionsKt.listOf(new Boolean[]{enabled && captureMode == CaptureMode2.VIDEO, active, enabled && hdr});
    }

    public ControlStateContinuation(int arity, Continuation completion) {
        super(arity, completion);
    }

    /** The step as CombinedFlowCollector hands it to combine, before any completion. */
    public ControlStateContinuation(int arity) {
        this(arity, null);
    }
}
