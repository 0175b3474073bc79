package app.ui.tasks;

import com.norberel.app.ui.MainActivity;

import app.camera.model.BitDepth;
import app.camera.model.CameraProfile;
import app.camera.model.CaptureMode2;

import app.core.x6;

/**
 * Six-argument block whose behaviour is fixed by the constructor. Mode 0 returns its capture mode;
 * mode 1 refreshes the record buttons.
 */
public final class PipelineCoroutine extends B2.i_2 implements u2.a_2 {
    public final int mode;
    public java.lang.Object value;

    public PipelineCoroutine(MainActivity mainActivity, z2.d_2 continuation) {
        super(6, continuation);
        this.mode = 1;
        this.value = mainActivity;
    }

    public PipelineCoroutine(z2.d_2 continuation) {
        super(6, continuation);
        this.mode = 0;
    }

    /**
     * Every argument is cast even when its value is dropped. A wrong argument type therefore
     * throws ClassCastException before any work is done.
     */
    public final Object dispatch(java.lang.Object p0, java.lang.Object p1, java.lang.Object p2, java.lang.Object p3, java.lang.Object p4, java.lang.Object p5) {
        switch (mode) {
            case 0: {
                ((java.lang.Number) p1).intValue();
                ((java.lang.Number) p3).intValue();
                z2.d_2 continuation = (z2.d_2) p5;
                // Only p4 reaches the result. The two ints are read and discarded.
                PipelineCoroutine fixer = new PipelineCoroutine(continuation);
                fixer.value = (CaptureMode2) p4;
                return fixer.invokeSuspend(u2.j_2.a);
            }
            default: {
                ((java.lang.Boolean) p0).booleanValue();
                ((java.lang.Boolean) p1).booleanValue();
                BitDepth bitDepth = (BitDepth) p2;
                CameraProfile cameraProfile = (CameraProfile) p3;
                ((java.lang.Boolean) p4).booleanValue();
                z2.d_2 continuation = (z2.d_2) p5;
                // The activity travels in value, so the new instance refreshes the same screen.
                // The five state arguments only trigger the refresh.
                PipelineCoroutine fixer = new PipelineCoroutine((MainActivity) this.value, continuation);
                u2.j_2 unit = u2.j_2.a;
                fixer.invokeSuspend(unit);
                return unit;
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (mode) {
            case 0:
                A2.a_2 coroutineSingletons = A2.a_2.COROUTINE_SUSPENDED;
                x6.b(obj);
                return (CaptureMode2) this.value;
            default:
                A2.a_2 coroutineSingletons2 = A2.a_2.COROUTINE_SUSPENDED;
                x6.b(obj);
                MainActivity.refreshRecordButtons((MainActivity) this.value);
                return u2.j_2.a;
        }
    }
}
