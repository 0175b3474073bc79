/*
 * Reacts to each value a flow emits, depending on $case. Case 0 refreshes the view model's ISO
 * mode for a new BitDepth. Case 1 runs a TickCoroutine2 for the view model on the default
 * dispatcher each time a capture mode arrives. The default stores the value in a Ref and aborts
 * the flow, so exactly one value is captured.
 */
package app.ui.tasks;

import viewmodel.CameraViewModel;
import kotlinx.coroutines.flow.internal.AbortFlowException;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.BuildersKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.internal.Ref;
import app.camera.model.BitDepth;
import app.camera.model.CaptureMode2;

public final class StateFlowCollector2 implements FlowCollector {
    public final int $case;
    /**
     * A CameraViewModel for cases 0 and 1, and a Ref.ObjectRef for the default; a mismatch fails
     * with ClassCastException on the first emit.
     */
    public final Object target;

    public StateFlowCollector2(int i, Object t) {
        $case = i;
        target = t;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        int i = $case;
        Object target2 = target;
        switch (i) {
            case 0:
                ((CameraViewModel) target2).refreshIsoMode((BitDepth) obj);
                return Unit.INSTANCE;
            case 1: {
                // The mode itself is not passed on; only its arrival triggers the work.
                CaptureMode2 mode = (CaptureMode2) obj;
                Object result = BuildersKt.withContext(Dispatchers.getDefault(), new TickCoroutine2((CameraViewModel) target2, null), continuation);
                // If withContext suspends, the suspension marker is returned so the flow waits;
                // otherwise Unit is returned.
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
            }
            default:
                // Keep the first value and stop collecting
                ((Ref.ObjectRef) target2).element = obj;
                // The exception carries this collector as its owner, so the collecting side can
                // recognise the abort as its own.
                throw new AbortFlowException(this);
        }
    }
}
