/*
 * Suspend lambda invoked with a Boolean that redraws the activity's colour buttons from the camera
 * profile held in the activity's camera state, then completes without suspending. Each call gets a
 * fresh instance from create, and the Boolean is never read beyond its cast.
 */
package app.ui.tasks;

import app.camera.model.CameraProfile;
import com.norberel.app.ui.MainActivity;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class StateCollectorCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainActivity activity;

    public StateCollectorCoroutine(MainActivity mainActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = mainActivity;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ((Boolean) obj).booleanValue();
        // A null argument fails when unboxed, and an argument that is not a Boolean fails the
        // cast, both before invokeSuspend runs.
        return ((StateCollectorCoroutine) create((Boolean) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        return new StateCollectorCoroutine(this.activity, continuation);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        int i = MainActivity.DEFAULT_FLAG;
        MainActivity mainActivity = this.activity;
        // The profile is read when the body runs rather than passed in, so the buttons reflect
        // whatever profile value is current at that moment.
        mainActivity.updateColourButtons((CameraProfile) mainActivity.getCameraState().profile.getValue());
        return Unit.INSTANCE;
    }
}
