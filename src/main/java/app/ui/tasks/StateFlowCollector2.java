package app.ui.tasks;

import app.camera.model.BitDepth;
import app.camera.model.CaptureMode2;

public final class StateFlowCollector2 implements V2.j_2 {
    public final int $case;
    public final Object target;

    public StateFlowCollector2(int i, Object t) {
        $case = i;
        target = t;
    }

    @Override
    public final Object emit(Object obj, z2.d_2 continuation) {
        int i = $case;
        Object target2 = target;
        switch (i) {
            case 0:
                ((CameraViewModel) target2).refreshIsoMode((BitDepth) obj);
                return u2.j_2.a;
            case 1: {
                CaptureMode2 mode = (CaptureMode2) obj;
                // The mode value is not used; each emission runs TickCoroutine2.
                Object result = S2.w_2.s(S2.D_2.b, new TickCoroutine2((CameraViewModel) target2, null), continuation);
                // Passes the suspended marker back so the caller suspends. Otherwise returns unit.
                return result != A2.a_2.COROUTINE_SUSPENDED ? u2.j_2.a : result;
            }
            default:
                // Keep the first value and stop collecting
                ((J2.p_2) target2).d = obj;
                throw new W2.a_2(this);
        }
    }
}
