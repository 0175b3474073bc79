/*
 * Six-argument suspend step with two behaviours fixed at construction. In mode 0 it casts the
 * second and fourth arguments as numbers and returns the fifth as a CaptureMode2, so it works as a
 * combine transform that selects one value. In mode 1 it casts the five values without using them,
 * refreshes the activity's record buttons and returns Unit. value holds the selected mode in mode
 * 0 and the activity in mode 1, and invoke builds a fresh copy of the same mode each time before
 * running its body.
 */
package app.ui.tasks;

import kotlin.jvm.functions.Function6;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import com.norberel.app.ui.MainActivity;

import app.camera.model.BitDepth;
import app.camera.model.CameraProfile;
import app.camera.model.CaptureMode2;

import kotlin.ResultKt;

public final class PipelineCoroutine extends SuspendLambda implements Function6<Object, Object, Object, Object, Object, Object, Object> {
    public final int mode;
    public java.lang.Object value;

    public PipelineCoroutine(MainActivity mainActivity, Continuation continuation) {
        super(6, continuation);
        this.mode = 1;
        this.value = mainActivity;
    }

    public PipelineCoroutine(Continuation continuation) {
        super(6, continuation);
        this.mode = 0;
    }

    public final Object invoke(java.lang.Object p0, java.lang.Object p1, java.lang.Object p2, java.lang.Object p3, java.lang.Object p4, java.lang.Object p5) {
        switch (mode) {
            case 0: {
                ((java.lang.Number) p1).intValue();
                ((java.lang.Number) p3).intValue();
                Continuation continuation = (Continuation) p5;
                PipelineCoroutine fixer = new PipelineCoroutine(continuation);
                fixer.value = (CaptureMode2) p4;
                return fixer.invokeSuspend(Unit.INSTANCE);
            }
            default: {
                ((java.lang.Boolean) p0).booleanValue();
                ((java.lang.Boolean) p1).booleanValue();
                BitDepth bitDepth = (BitDepth) p2;
                CameraProfile cameraProfile = (CameraProfile) p3;
                ((java.lang.Boolean) p4).booleanValue();
                Continuation continuation = (Continuation) p5;
                // The copy keeps the activity so that refreshRecordButtons has its target; none of
                // the five values is passed on.
                PipelineCoroutine fixer = new PipelineCoroutine((MainActivity) this.value, continuation);
                Unit unit = Unit.INSTANCE;
                fixer.invokeSuspend(unit);
                return unit;
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (mode) {
            case 0:
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                return (CaptureMode2) this.value;
            default:
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                // Unlike mode 0, this branch returns Unit, and invoke also returns Unit rather
                // than the body's result.
                MainActivity.refreshRecordButtons((MainActivity) this.value);
                return Unit.INSTANCE;
        }
    }
}
